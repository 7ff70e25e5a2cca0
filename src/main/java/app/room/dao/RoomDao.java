/*
 * Declares room lookups by sync id and by id, and Flowable streams keyed by a long id for remotes
 * with their keys, smart TV devices and a profile's rooms. It also declares inserting a
 * SmartTVDevice and setting a CurrentChannel, on top of the EntityDao contract for VirtualRoom.
 */
package app.room.dao;

import java.util.List;

import io.reactivex.Flowable;
import pl.com.obralio.dci.domain.CurrentChannel;
import pl.com.obralio.dci.domain.RemoteWithKeys;
import pl.com.obralio.dci.domain.SmartTVDevice;
import pl.com.obralio.dci.domain.VirtualRoom;

/**
 * Rooms, the smart TVs paired in them, their current channel and the IR remotes of their service
 * providers.
 */
public abstract class RoomDao implements EntityDao<VirtualRoom> {
    public abstract VirtualRoom getBySyncId(String syncId);

    public abstract VirtualRoom getRoomById(long id);

    public abstract Flowable<List<RemoteWithKeys>> getRemotesWithKeys(long id);

    public abstract Flowable<List<SmartTVDevice>> getSmartTVDevices(long id);

    public abstract Flowable<List<VirtualRoom>> getRoomsByProfileId(long id);

    public abstract long insert(SmartTVDevice device);

    /** Replaces the room's current channel row. */
    public abstract void setCurrentChannel(CurrentChannel currentChannel);
}
