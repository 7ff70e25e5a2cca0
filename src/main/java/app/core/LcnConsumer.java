/*
 * When a channel with an LCN is emitted, the device manager is fetched from the owning
 * subscriber's service and the current device is switched to that LCN. The owner reference is the
 * only path to the service.
 */
package app.core;

import app.resources.ControllableDevice;
import io.reactivex.functions.Consumer;
import app.device.DeviceManager;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.services.RemoteService;

public final class LcnConsumer implements Consumer<ChannelWithLcn> {

    public LcnConsumer(RemoteService.ChannelSubscriber subscriber) {
        this.owner = subscriber;
    }

    @Override
    public void accept(ChannelWithLcn channel) {
        DeviceManager manager = this.owner.service.getDeviceManager();
        // With no device manager or no current device, the channel change is skipped silently.
        if (manager != null) {
            // The LCN is read only once a manager exists. The channel itself is not checked for
            // null, so a null emission would fail here.
            int lcn = channel.getLcn();
            ControllableDevice device = manager.device;
            if (device != null) {
                // Subscribing with no callbacks starts the channel switch. Its result is not
                // observed here.
                device.setChannel(lcn).subscribe();
            }
        }
    }

    public final RemoteService.ChannelSubscriber owner;
}
