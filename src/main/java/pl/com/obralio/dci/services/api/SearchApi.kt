/*
 * One Retrofit GET; the text goes out as the query parameter, and the matches come back as EPG
 * records.
 */
package pl.com.obralio.dci.services.api

import io.reactivex.Single
import pl.com.obralio.dci.services.api.dto.EpgDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    /** The coming programmes of the account's rooms whose title holds the text. */
    @GET("search")
    fun search(@Query("query") query: String): Single<List<EpgDto>>
}
