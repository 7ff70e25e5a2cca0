/*
 * Stores the service providers attached to one room. For each DTO it first saves the provider
 * through the provider repository. When a device is present, it then saves the device under that
 * provider and the device's remote under the device. The returned local ids feed a
 * room-to-provider link, which is inserted, or updated when the room already has one for that
 * provider.
 */
package sync

import pl.com.obralio.dci.domain.RoomServiceProvider
import pl.com.obralio.dci.domain.VirtualRoom
import pl.com.obralio.dci.services.api.dto.RoomServiceProviderDto

class ServiceProviderSyncTask(private val repository: RoomRepository, private val providerDtos: List<RoomServiceProviderDto>,
                              private val room: VirtualRoom) : Runnable{
    override fun run() {
        for (serviceProviderDto in providerDtos) {
            val serviceProviderId = repository.providerRepository.saveServiceProvider(serviceProviderDto.serviceProvider)
            // Without a device both ids are null, and an existing link is then updated to null
            // device and remote ids.
            val (deviceId, remoteId) = serviceProviderDto.device?.let { deviceDto ->
                val deviceId = repository.providerRepository.saveDevice(deviceDto.toDeviceDto(), serviceProviderId)
                val remoteId = repository.providerRepository.saveRemote(deviceDto.remote, deviceId)

                Pair(deviceId, remoteId)
            } ?: Pair(null, null)

            val existingProvider = repository.db.roomServiceProviderDao()
                    .findByRoomAndServiceProvider(room.localId, serviceProviderId)

            if (existingProvider == null) {
                repository.db.roomServiceProviderDao().insert(RoomServiceProvider(serviceProviderDto.createdAt,
                        serviceProviderDto.modifiedAt, serviceProviderDto.deleted, 0, room.localId,
                        serviceProviderId, deviceId, remoteId))
            }
            else {
                // The link's createdAt, room id and provider id stay as stored; its dates and
                // deleted flag come from the DTO.
                repository.db.roomServiceProviderDao().update(
                        existingProvider.copy(modifiedAt = serviceProviderDto.modifiedAt, deleted = serviceProviderDto.deleted,
                                deviceId = deviceId, remoteId = remoteId))
            }
        }
    }
}
