/*
 * Adapts DeviceModule.provideSmartTVDeviceFactory to the graph, passing it the SuperRemote from
 * appProvider on every get. The result is app.net.DeviceFactory, not the app.resources type that
 * DeviceManagerFactoryProvider uses.
 */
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
    public final Provider<SuperRemote> appProvider;

    public SmartTVDeviceFactoryProvider(DeviceModule module, Provider<SuperRemote> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override
    public Object get() {
        // No instance is kept here, so each get calls the module and reads appProvider again.
        DeviceFactory smartTVDeviceFactory = this.module.provideSmartTVDeviceFactory(this.appProvider.get());
        // A null factory throws here rather than being injected.
        Preconditions.checkNotNull(smartTVDeviceFactory, "Cannot return null from a non-@Nullable @Provides method");
        return smartTVDeviceFactory;
    }
}
