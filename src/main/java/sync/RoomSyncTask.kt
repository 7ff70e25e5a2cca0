/*
 * Upserts rooms from the API by sync id. Unknown rooms are inserted with userProfile.id, while
 * stored ones take the DTO's modifiedAt, deleted flag and name and keep their createdAt and
 * profile id.
 */
package sync

import pl.com.obralio.dci.domain.UserProfile
import pl.com.obralio.dci.domain.VirtualRoom
import pl.com.obralio.dci.services.api.dto.RoomDto

class RoomSyncTask(val repository: RoomRepository, val roomDtos: List<RoomDto>, val userProfile: UserProfile) : Runnable {
    override fun run() {
        for (roomDto in roomDtos) {
            val existing = repository.db.roomDao().getBySyncId(roomDto.id)

            if (existing == null)
                repository.db.roomDao().insert(VirtualRoom(roomDto.id, roomDto.createdAt, roomDto.modifiedAt,
                        roomDto.deleted, roomDto.name, userProfile.id))
            else
                repository.db.roomDao().update(existing.copy(modifiedAt = roomDto.modifiedAt, deleted = roomDto.deleted,
                        name = roomDto.name))
        }
    }
}
