/*
 * Retrofit interface with read-only calls. They go from providers to their channel sets and
 * devices, and from a device to its remotes, each keyed by an id in the path.
 */
package api

import io.reactivex.Single
import pl.com.obralio.dci.services.api.dto.ChannelSetDto
import pl.com.obralio.dci.services.api.dto.DeviceDto
import pl.com.obralio.dci.services.api.dto.RemoteDto
import pl.com.obralio.dci.services.api.dto.ServiceProviderDto
import retrofit2.http.GET
import retrofit2.http.Path

/** The server's catalogue of service providers. */
interface ServiceProviderApi {
    @GET("providers")
    fun getServiceProviders(): Single<List<ServiceProviderDto>>

    /**
     * Each call emits one full list and then ends; no call takes paging arguments.
     */
    @GET("providers/{providerId}/channel-sets")
    fun getChannelSets(@Path("providerId") providerId: String): Single<List<ChannelSetDto>>

    /** The TVs, set-top boxes and tuners the provider's customers use. */
    @GET("providers/{providerId}/devices")
    fun getDevices(@Path("providerId") providerId: String): Single<List<DeviceDto>>

    /** The IR remotes (code sets) known for the device. */
    @GET("devices/{deviceId}/remotes")
    fun getRemotes(@Path("deviceId") deviceId: String): Single<List<RemoteDto>>
}
