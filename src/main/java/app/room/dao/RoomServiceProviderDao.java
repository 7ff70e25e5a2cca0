package app.room.dao;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;
import pl.com.obralio.dci.domain.RoomServiceProvider;
import pl.com.obralio.dci.domain.RoomServiceProviderComposite;

/**
 * The service providers of a room, with the device and remote each is controlled by.
 */
public interface RoomServiceProviderDao extends EntityDao<RoomServiceProvider> {
    Flowable<List<RoomServiceProviderComposite>> observeByRoomId(long roomId);

    RoomServiceProvider findByRoomAndServiceProvider(long roomId, long serviceProviderId);

    Single<RoomServiceProviderComposite> observeByRoomAndServiceProvider(long roomId, long serviceProviderId);
}
