/*
 * Saves each EPG entry of an API answer. When the entry's next item also has a stored channel, it
 * links the saved entry to that item through nextEpgId.
 */
package sync

import pl.com.obralio.dci.services.api.dto.EpgDto

class EpgSyncTask (val epgRepository: EpgRepository, val epgDtos: List<EpgDto>): Runnable {
    override fun run() {
        epgDtos.forEach {
            val current = epgRepository.saveEpgEntry(it)

            if (current != null) {
                val next = it.next?.let { epgRepository.saveEpgEntry(it) }

                if (next != null)
                    epgRepository.db.epgDao().update(current.copy(nextEpgId = next.localId))
            }
        }
    }
}
