/*
 * Upserts channel sets received from the API into the local database and links each one to a
 * single service provider. For every DTO, saveChannelSet inserts a new set or updates the one with
 * the same sync id and returns its local id. run then inserts a provider-to-set link or, when one
 * already exists, only restamps it.
 */
package sync

import pl.com.obralio.dci.domain.ChannelSet
import pl.com.obralio.dci.domain.ServiceProvider
import pl.com.obralio.dci.domain.ServiceProviderChannelSet
import pl.com.obralio.dci.services.api.dto.ChannelSetDto
import utils.Dates

class ChannelSetSyncTask (private val repository: ProviderRepository, private val entries: List<ChannelSetDto>,
                          private val serviceProvider: ServiceProvider) : Runnable {
    override fun run() {
        entries.forEach {
            val setId = saveChannelSet(it)

            val existingLink = repository.db.serviceProviderDao().getChannelSetLink(serviceProvider.localId,
                    setId)

            if (existingLink == null) {
                // A new link copies the DTO's createdAt, modifiedAt and deleted flag, and is built
                // with 0 as its own id.
                repository.db.serviceProviderDao().insert(ServiceProviderChannelSet(0, serviceProvider.localId,
                        setId, it.createdAt, it.modifiedAt, it.deleted))
            }
            else {
                val now = Dates.getUTC()

                // An existing link keeps its dates and deleted flag from before; only modifiedAt
                // changes, and it is set to the current UTC time rather than the DTO's value.
                repository.db.serviceProviderDao().update(existingLink.copy(modifiedAt = now))
            }
        }
    }

    private fun saveChannelSet(dto: ChannelSetDto): Long {
        val existingSet = repository.db.channelSetDao().getBySyncId(dto.id)
        val setId: Long

        if (existingSet == null) {
            setId = repository.db.channelSetDao().insert(ChannelSet(dto.id, dto.createdAt, dto.modifiedAt, dto.deleted, 0, dto.name))
        }
        else {
            repository.db.channelSetDao().update(existingSet.copy(modifiedAt = dto.modifiedAt, deleted = dto.deleted, name = dto.name))
            // The local id, not the sync id, is returned, because the link row is keyed on local
            // ids.
            setId = existingSet.localId
        }

        return setId
    }
}
