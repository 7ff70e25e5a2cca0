/*
 * Keeps the current room's playlist table as the single source its observers read. observe returns
 * the DAO's entries and, only while subscribed, runs two side streams whose writes come back
 * through that same DAO stream: one pulls the room's EPG once, and one rewrites the playlist from
 * the current channel's content. applyFirstDecision rewrites the same rows from the server's
 * decision and publishes it on firstDecisions, a BehaviorSubject that hands late subscribers the
 * latest one. observeCurrentRoom maps a missing room to 0 and restarts observe only when the room
 * id changes.
 */
package sync

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import pl.com.obralio.dci.databases.DciDatabase
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.EpgWithNext
import pl.com.obralio.dci.domain.FirstDecision
import pl.com.obralio.dci.domain.NoFirstDecision
import pl.com.obralio.dci.domain.Playlist
import pl.com.obralio.dci.domain.PlaylistEntry
import pl.com.obralio.dci.domain.VirtualRoom
import org.threeten.bp.LocalDateTime
import java.util.Optional

/**
 * What plays in the signed-in profile's current room: the room's playlist (table playlist, in order) and the first
 * decision the server makes for it.
 */
class PlaylistRepository(private val userProfileRepository: UserProfileRepository,
                         private val roomRepository: RoomRepository, val epgRepository: EpgRepository,
                         private val db: DciDatabase) {

    /** The server's latest first decision, or NoFirstDecision. */
    val firstDecisions: BehaviorSubject<FirstDecision> = BehaviorSubject.create()

    /** The signed-in profile's current room, if any; blocks until the profile is known. */
    val currentRoom: VirtualRoom?
        get() = userProfileRepository.observeProfile().blockingFirst().currentRoom

    /**
     * The room's playlist, again on each change. While it is observed, what plays now on the room's current channel
     * stands first in it, again on each change of the channel or of its EPG (the room's EPG of now is pulled first).
     */
    fun observe(roomId: Long): Observable<List<PlaylistEntry>> = db.playlistDao().observeEntries(roomId).toObservable()
            .mergeWith(Maybe.fromCallable<VirtualRoom> { db.roomDao().getRoomById(roomId) }
                    .flatMapObservable { epgRepository.epg(it, LocalDateTime.now()).take(1) }
                    .ignoreElements()
                    .subscribeOn(Schedulers.io()))
            .mergeWith(db.channelDao().currentChannel(roomId)
                    .switchMap { epgRepository.currentContent(it.localId) }
                    .doOnNext { now ->
                        db.runInTransaction {
                            // Each content change replaces the room's whole playlist with one
                            // entry, inside a transaction so observers never see it empty between
                            // the two steps.
                            db.playlistDao().deletePlaylist(roomId)
                            db.playlistDao().insert(Playlist(0, roomId, now.contentId, now.channelId, now.startDate, now.endDate, 1))
                        }
                    }
                    .ignoreElements()
                    .subscribeOn(Schedulers.io()))

    /** The playlist of the signed-in profile's current room as observe keeps it; empty while there is no room. */
    fun observeCurrentRoom(): Observable<List<PlaylistEntry>> = userProfileRepository.observeProfile()
            .map { it.currentRoom?.localId ?: 0L }
            .distinctUntilChanged()
            .switchMap { roomId -> if (roomId == 0L) Observable.just(emptyList()) else observe(roomId) }

    /** The current channel of the current room, again on each change; empty while there is no room. */
    fun observeCurrentChannel(): Observable<Optional<ChannelWithLcn>> = userProfileRepository.observeProfile()
            .switchMap { profile ->
                profile.currentRoom?.let { room -> db.channelDao().currentChannel(room.localId).map { Optional.of(it) } }
                        ?: Observable.just(Optional.empty())
            }

    /**
     * Puts the programme the server decided on (by its channel's id, among the room's programmes) first in the room's
     * playlist, and publishes it; NoFirstDecision when none of the programmes is on that channel.
     */
    fun applyFirstDecision(room: VirtualRoom, programmes: List<EpgWithNext>, channelId: String) {
        // Matched by the channel's sync id; when several programmes share that channel, the first
        // in the list wins.
        val programme = programmes.firstOrNull { it.epg.channel.syncId == channelId }
        if (programme == null) {
            // The playlist is left as it was; subscribers only learn that nothing matched.
            firstDecisions.onNext(NoFirstDecision())
            return
        }
        val epg = programme.epg.epg
        // observe's content writer replaces these same rows, so whichever writes last decides what
        // stands first.
        db.runInTransaction {
            db.playlistDao().deletePlaylist(room.localId)
            db.playlistDao().insert(Playlist(0, room.localId, epg.contentId, epg.channelId, epg.startDate, epg.endDate, 1))
        }
        // Published after the write, so a subscriber reading the playlist finds the decided
        // programme already there.
        firstDecisions.onNext(FirstDecision(programme))
    }
}
