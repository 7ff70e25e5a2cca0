/*
 * A single Retrofit POST whose Completable carries no data back: it completes on success or
 * errors.
 */
package api

import io.reactivex.Completable
import pl.com.obralio.dci.services.api.domain.commands.Synchronize
import retrofit2.http.Body
import retrofit2.http.POST

/** The sync call: the server takes the changes the app made. */
interface SyncService {
    @POST("sync")
    fun sync(@Body command: Synchronize): Completable
}
