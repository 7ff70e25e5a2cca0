/*
 * Base for network TVs. Events flow through publishEvent, which also keeps the connected flag, and
 * waitForConnection starts a background connect attempt.
 */
package app.net;

import app.resources.ConnectedEvent;
import app.resources.ControllableDevice;
import app.resources.DisconnectedEvent;
import app.resources.Event;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public abstract class SmartTV implements ControllableDevice {
    public boolean connected;
    public final DeviceMetadata metadata;
    /**
     * A BehaviorSubject, so a new subscriber first gets the latest event.
     */
    public final BehaviorSubject<Event> events;
    public final String readableName;

    public SmartTV(DeviceMetadata metadata) {
        this.metadata = metadata;
        this.events = BehaviorSubject.create();
        this.readableName = this.metadata.name;
    }

    public final void publishEvent(Event event) {
        // The event is emitted before connected changes, so a subscriber that reacts at once still
        // sees the old value; other event types leave it unchanged.
        this.events.onNext(event);
        if (event instanceof ConnectedEvent) {
            this.connected = true;
        } else if (event instanceof DisconnectedEvent) {
            this.connected = false;
        }
    }

    public final void waitForConnection() {
        // Returns at once; the attempt runs on io, is cut off after 30 seconds, and its error is
        // dropped.
        ensureConnected(30L, true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).timeout(30L, TimeUnit.SECONDS).onErrorComplete().subscribe();
    }

    @Override
    public String getReadableName() {
        return this.readableName;
    }
}
