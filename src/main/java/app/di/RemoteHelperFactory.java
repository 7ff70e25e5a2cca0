package app.di;

import app.net.DeviceFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.com.obralio.dci.SuperRemote;

/**
 * Supplies the module's SmartTV DeviceFactory, built from the current SuperRemote.
 */
public final class RemoteHelperFactory implements Factory {
    public final DeviceModule module;
    public final Provider<SuperRemote> remoteProvider;

    public RemoteHelperFactory(DeviceModule remoteConfigModule, Provider<SuperRemote> aVar) {
        this.module = remoteConfigModule;
        this.remoteProvider = aVar;
    }

    @Override
    public Object get() {
        DeviceFactory provideSmartTVDeviceFactory = this.module.provideSmartTVDeviceFactory(this.remoteProvider.get());
        // A null factory throws here rather than being injected.
        Preconditions.checkNotNull(provideSmartTVDeviceFactory, "Cannot return null from a non-@Nullable @Provides method");
        return provideSmartTVDeviceFactory;
    }
}
