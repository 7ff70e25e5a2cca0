/*
 * Retrofit interface for read-only room data; each call is a Single that emits the whole list once
 * or fails.
 */
package api

import io.reactivex.Single
import pl.com.obralio.dci.services.api.dto.RoomChannelDto
import pl.com.obralio.dci.services.api.dto.RoomDto
import pl.com.obralio.dci.services.api.dto.RoomServiceProviderDto
import retrofit2.http.GET
import retrofit2.http.Path

/** The signed-in account's rooms, each with its service providers and its channels. */
interface RoomApi {
    @GET("rooms")
    fun getRooms(): Single<List<RoomDto>>

    /**
     * Retrofit fills {roomId} from the argument; the paths are relative to the configured base
     * URL.
     */
    @GET("rooms/{roomId}/providers")
    fun getRoomServiceProviders(@Path("roomId") roomId: String): Single<List<RoomServiceProviderDto>>

    @GET("rooms/{roomId}/channels")
    fun getRoomChannels(@Path("roomId") roomId: String): Single<List<RoomChannelDto>>
}
