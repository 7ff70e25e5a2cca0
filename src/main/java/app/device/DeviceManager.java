/*
 * Holds the single active device for one room and exposes it as a stream of lists. start
 * subscribes to the store's list for roomId. As lists arrive, DeviceListSubscriber, running on the
 * io scheduler, replaces device, listSubscription and the subject's value. dispose cancels both
 * subscriptions, disposes the device and publishes an empty list. The subject, the device and the
 * two Disposable fields are shared with DeviceListSubscriber, which reaches the subject through
 * getDevices.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import app.resources.ControllableDevice;
import app.resources.DeviceFactory;
import app.resources.DisposableDevice;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class DeviceManager implements DeviceProvider {
    public final DeviceStore deviceStore;
    public final DeviceFactory deviceFactory;
    public final long roomId;

    /**
     * The BehaviorSubject keeps the latest list and replays it to each new subscriber; until the
     * first list arrives, subscribers receive nothing.
     */
    public BehaviorSubject<List<ControllableDevice>> devicesSubject;
    /**
     * The same object as devicesSubject, exposed only with the Observable type.
     */
    public final Observable<List<ControllableDevice>> devices;
    public Disposable discoverySubscription;
    public Disposable listSubscription;
    public ControllableDevice device;

    public DeviceManager(DeviceStore deviceStore, DeviceFactory deviceFactory, long roomId) {
        if (deviceStore == null) {
            Intrinsics.checkNotNullParameter(null, "deviceStore");
            throw null;
        }
        if (deviceFactory == null) {
            Intrinsics.checkNotNullParameter(null, "deviceFactory");
            throw null;
        }

        this.deviceStore = deviceStore;
        this.deviceFactory = deviceFactory;
        this.roomId = roomId;

        devicesSubject = BehaviorSubject.create();
        BehaviorSubject<List<ControllableDevice>> subject = devicesSubject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "_devices");
        devices = subject;
    }

    /**
     * Both subscriptions are cancelled first, then the device is disposed and dropped, and the
     * empty list is published last so subscribers end on it.
     */
    public void dispose() {
        Disposable listSubscription = this.listSubscription;
        if (listSubscription != null) {
            listSubscription.dispose();
        }
        Disposable discoverySubscription = this.discoverySubscription;
        if (discoverySubscription != null) {
            discoverySubscription.dispose();
        }

        ControllableDevice currentDevice = device;
        if (!(currentDevice instanceof DisposableDevice)) {
            currentDevice = null;
        }
        DisposableDevice disposable = (DisposableDevice) currentDevice;
        if (disposable != null) {
            disposable.dispose();
        }

        device = null;
        devicesSubject.onNext(CollectionsKt.emptyList());
    }

    /** Builds the room's device from the store's list, again whenever the list changes. */
    public void start(boolean connectOnInit) {
        discoverySubscription = deviceStore.getDevices(roomId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new DeviceListSubscriber(this, connectOnInit));
    }

    /**
     * Lets DeviceListSubscriber push lists into the subject it shares with this manager.
     */
    public static final BehaviorSubject getDevices(DeviceManager deviceManager) {
        return deviceManager.devicesSubject;
    }
}
