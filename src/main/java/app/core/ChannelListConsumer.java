/*
 * Receives a value from a reactive stream, treats it as a List of channels and passes it to the
 * channels subject of the owning subscriber's service.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import pl.com.obralio.dci.services.RemoteService;

public final class ChannelListConsumer<T> implements Consumer {

    public ChannelListConsumer(RemoteService.ChannelSubscriber subscriber) {
        this.owner = subscriber;
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a List fails here with a ClassCastException.
        List list = (List) obj;
        this.owner.service.channelsSubject.b(list);
    }

    public final RemoteService.ChannelSubscriber owner;
}
