/*
 * One Retrofit GET whose three arguments go out as query parameters, so repeated pulls need only
 * advance since to fetch what changed.
 */
package pl.com.obralio.dci.services.api

import io.reactivex.Single
import org.threeten.bp.LocalDateTime
import pl.com.obralio.dci.services.api.dto.EpgDto
import retrofit2.http.GET
import retrofit2.http.Query

interface EpgApi {
    /** The programmes of a room's channels from a UTC time on, those changed since the given time only. */
    @GET("epg")
    fun getEpg(@Query("since") since: LocalDateTime, @Query("room") roomId: String,
               @Query("from") from: LocalDateTime): Single<List<EpgDto>>
}
