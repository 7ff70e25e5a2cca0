/*
 * Serves EPG entries for a room from the local database and refreshes them from the API. epg()
 * emits the stored entries. On each subscription it also fetches the room's entries once the room
 * has channels, and writes them in one transaction through EpgSyncTask, which calls back into
 * saveEpgEntry. loadFromApi wraps the request in start and finish calls on the sync status
 * repository. saveContent and both saveEpg methods upsert rows by sync id, so saving the same
 * answer twice updates the stored rows instead of adding new ones.
 */
package sync

import extensions.toUtc
import extensions.wrapApiCall
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import pl.com.obralio.dci.databases.DciDatabase
import pl.com.obralio.dci.domain.Channel
import pl.com.obralio.dci.domain.Content
import pl.com.obralio.dci.domain.CurrentContent
import pl.com.obralio.dci.domain.Epg
import pl.com.obralio.dci.domain.EpgWithNext
import pl.com.obralio.dci.domain.VirtualRoom
import pl.com.obralio.dci.services.api.EpgApi
import pl.com.obralio.dci.services.api.dto.EpgDto
import utils.Dates

class EpgRepository(private val api: EpgApi, private val syncStatusRepository: SyncStatusRepository,
                    private val profileRepository: UserProfileRepository, val db: DciDatabase) {

    /**
     * The value returned by start is passed to getEpg as its first argument. finish runs only on
     * success, and both calls use the same key of room id plus utcFrom cut to minutes. Work runs
     * on the io scheduler.
     */
    fun loadFromApi(room: VirtualRoom, utcFrom: LocalDateTime): Single<List<EpgDto>> =
        Single.fromCallable { syncStatusRepository.start("epg", "${room.id},${utcFrom.truncatedTo(ChronoUnit.MINUTES)}") }
            .flatMap { api.getEpg(it, room.id, utcFrom) }
            .doOnSuccess { syncStatusRepository.finish("epg", "${room.id},${utcFrom.truncatedTo(ChronoUnit.MINUTES)}") }
            .wrapApiCall()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    fun epg(room: VirtualRoom, from: LocalDateTime): Observable<List<EpgWithNext>> {
        // from is converted to UTC and cut to whole minutes. For example, 18:47:12 becomes 18:47,
        // which queries local rows from 18:47 and the API from 18:30, while 18:12 gives an API
        // start of 18:00.
        val utcFrom = from.toUtc().truncatedTo(ChronoUnit.MINUTES)
        // the API is queried from the start of the current half hour
        val apiFrom = if (utcFrom.minute >= 30) utcFrom.withMinute(30) else utcFrom.withMinute(0)

        // The refresh subscription's Disposable is not kept and its error handler is empty, so a
        // failed fetch leaves the stored rows unchanged. firstElement limits it to one fetch per
        // subscription.
        return db.epgDao().getEpg(room.localId, utcFrom).toObservable()
                .observeOn(Schedulers.io())
                .doOnSubscribe {
                    // refresh the stored entries from the API whenever the local data is observed
                    // (once the room has channels: entries of channels not stored are not saved)
                    db.channelDao().channels(room.localId).filter { it.isNotEmpty() }.firstElement()
                            .flatMapSingleElement { loadFromApi(room, apiFrom) }
                            .subscribe({ saveEpg(it) }, {})
                }
    }

    /**
     * Returns the content's local id. An update keeps the stored row's local id, sync id and
     * createdAt, and overwrites every other field from the DTO.
     */
    fun saveContent(epg: EpgDto): Long {
        val existing = db.contentDao().getBySyncId(epg.content.id)

        return if (existing == null)
            db.contentDao().insert(Content(0, epg.content.title, epg.content.description, epg.content.releaseYear,
                    epg.content.season, epg.content.episode, epg.content.cover, epg.content.id,
                    epg.content.createdAt, epg.content.modifiedAt, epg.content.deleted))
        else {
            db.contentDao().update(existing.copy(title = epg.content.title, description = epg.content.description,
                    releaseYear = epg.content.releaseYear, season = epg.content.season, episode = epg.content.episode,
                    cover = epg.content.cover, modifiedAt = epg.content.modifiedAt, deleted = epg.content.deleted))

            existing.localId
        }
    }

    fun currentContent(channelId: Long): Observable<CurrentContent> {
        // Uses the present UTC time, cut to whole minutes, as the point at which the current entry
        // is looked up.
        val utcFrom = Dates.getUTC().truncatedTo(ChronoUnit.MINUTES)

        return db.epgDao().getCurrent(channelId, utcFrom).toObservable()
    }

    private fun saveEpg(epg: List<EpgDto>) {
        // All entries of one answer are written in a single database transaction.
        db.runInTransaction(EpgSyncTask(this, epg))
    }

    private fun saveEpg(dto: EpgDto, channel: Channel, contentId: Long): Epg {
        // The next entry is saved first, recursively, so its local id is known for nextEpgId. It
        // is stored under this entry's channel rather than a channel looked up from its own
        // channelId.
        val nextEpg = dto.next?.let { saveEpg(it, channel, saveContent(it)) }
        val existingEpg = db.epgDao().findBySyncId(dto.id)

        return if (existingEpg == null) {
            val epg = Epg(dto.id, dto.createdAt, dto.modifiedAt, dto.deleted, localId = 0, contentId = contentId,
                    channelId = channel.localId, startDate = dto.startDate, endDate = dto.endDate,
                    nextEpgId = nextEpg?.localId)

            // insert returns the new local id, which replaces the 0 in the returned copy.
            epg.copy(localId = db.epgDao().insert(epg))
        } else {
            // The stored row keeps its local id, sync id and createdAt, and its next link when this
            // answer names none.
            val epg = existingEpg.copy(modifiedAt = dto.modifiedAt, deleted = dto.deleted, contentId = contentId,
                    channelId = channel.localId, startDate = dto.startDate, endDate = dto.endDate,
                    nextEpgId = nextEpg?.localId ?: existingEpg.nextEpgId)
            db.epgDao().update(epg)
            epg
        }
    }

    fun saveEpgEntry(epg: EpgDto): Epg? {
        // An entry whose channel sync id has no stored channel is skipped and null is returned,
        // without saving its content.
        val channel = db.channelDao().getBySyncId(epg.channelId)

        if (channel != null) {
            val content = saveContent(epg)

            return saveEpg(epg, channel, content)
        }

        return null
    }
}
