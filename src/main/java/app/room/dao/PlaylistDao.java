/*
 * Declares the playlist queries for a room: a Flowable of its entries keyed by room id, an insert
 * of a Playlist that returns a long, and a delete keyed by room id.
 */
package app.room.dao;

import java.util.List;

import io.reactivex.Flowable;
import pl.com.obralio.dci.domain.Playlist;
import pl.com.obralio.dci.domain.PlaylistEntry;

/**
 * The playlist of each room: what plays next, in pl_order.
 */
public interface PlaylistDao {
    Flowable<List<PlaylistEntry>> observeEntries(long roomId);

    long insert(Playlist playlist);

    /** Deletes the room's entry with order 1. */
    void deletePlaylist(long roomId);
}
