package app.di;

import app.net.DeviceFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.com.obralio.dci.SuperRemote;

/**
 * Supplies the module's SmartTV DeviceFactory, built from the current SuperRemote.
 */
public final class SmartTVDeviceFactoryProvider implements Factory {
    public final DeviceModule module;
    public final Provider<SuperRemote> remoteProvider;

    public SmartTVDeviceFactoryProvider(DeviceModule module, Provider<SuperRemote> remoteProvider) {
        this.module = module;
        this.remoteProvider = remoteProvider;
    }

    @Override
    public Object get() {
        DeviceFactory smartTVDeviceFactory = this.module.provideSmartTVDeviceFactory(this.remoteProvider.get());
        // A null factory throws here rather than being injected.
        Preconditions.checkNotNull(smartTVDeviceFactory, "Cannot return null from a non-@Nullable @Provides method");
        return smartTVDeviceFactory;
    }
}
