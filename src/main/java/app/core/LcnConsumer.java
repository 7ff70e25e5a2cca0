package app.core;

import app.resources.ControllableDevice;
import io.reactivex.functions.Consumer;
import app.device.DeviceManager;
import app.device.DeviceProvider;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.services.RemoteService;

public final class LcnConsumer<T> implements Consumer {

    public LcnConsumer(RemoteService.ChannelSubscriber subscriber) {
        this.owner = subscriber;
    }

    @Override
    public void accept(Object obj) {
        ChannelWithLcn cwl = (ChannelWithLcn) obj;
        DeviceProvider dp = this.owner.service.getDeviceManager();
        // With no provider or no current device, the channel change is skipped silently.
        if (dp != null) {
            int lcn = cwl.getLcn();
            // Assumes the provider is a DeviceManager; any other implementation throws
            // ClassCastException here.
            ControllableDevice device = ((DeviceManager) dp).device;
            if (device != null) {
                device.setChannel(lcn).subscribe();
            }
        }
    }

    public final RemoteService.ChannelSubscriber owner;
}
