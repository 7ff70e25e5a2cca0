package app.net;

import app.resources.ConnectedEvent;
import app.resources.Device;
import app.resources.DisconnectedEvent;
import app.resources.Event;

import java.util.concurrent.TimeUnit;

public abstract class Device2 implements Device {
    public boolean connected;
    public final DeviceMetadata metadata;
    public final fa.a<Event> events;
    public final String readableName;

    public Device2(DeviceMetadata metadata) {
        this.metadata = metadata;
        this.events = new fa.a<>();
        this.readableName = this.metadata.name;
    }

    public final void publishEvent(Event event) {
        this.events.b(event);
        if (event instanceof ConnectedEvent) {
            this.connected = true;
        } else if (event instanceof DisconnectedEvent) {
            this.connected = false;
        }
    }

    public final void waitForConnection() {
        sendWithDelay(30L, true).b(ea.b.b()).a(ea.b.b()).a(30L, TimeUnit.SECONDS).c().d();
    }

    @Override
    public String getReadableName() {
        return this.readableName;
    }
}
