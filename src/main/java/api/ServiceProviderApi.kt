package api

import io.reactivex.Single
import pl.com.obralio.dci.services.api.dto.ChannelSetDto
import pl.com.obralio.dci.services.api.dto.ServiceProviderDto
import retrofit2.http.GET
import retrofit2.http.Path

/** The server's catalogue of service providers. */
interface ServiceProviderApi {
    @GET("providers")
    fun getServiceProviders(): Single<List<ServiceProviderDto>>

    @GET("providers/{providerId}/channel-sets")
    fun getChannelSets(@Path("providerId") providerId: String): Single<List<ChannelSetDto>>
}
