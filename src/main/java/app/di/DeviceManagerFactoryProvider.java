/*
 * Supplies DeviceManagerFactory: each get fetches a RoomRepository and a DeviceFactory from their
 * providers and hands both to AppModule.provideDeviceManagerFactory. The providers are read only
 * inside get, so neither dependency is requested until a DeviceManagerFactory is first asked for.
 * Nothing is cached here, and a null result fails with NullPointerException before it can be
 * injected.
 */
package app.di;

import app.device.DeviceManagerFactory;
import app.resources.DeviceFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sync.RoomRepository;

public final class DeviceManagerFactoryProvider implements Factory {
    public final AppModule module;
    /**
     * This is app.resources.DeviceFactory, a different type from the app.net DeviceFactory that
     * SmartTVDeviceFactoryProvider supplies.
     */
    public final Provider<DeviceFactory> deviceFactoryProvider;
    public final Provider<RoomRepository> roomRepositoryProvider;

    /**
     * Constructor takes the room repository before the device factory, the reverse of the field
     * declaration order.
     */
    public DeviceManagerFactoryProvider(AppModule module, Provider<RoomRepository> roomRepositoryProvider, Provider<DeviceFactory> deviceFactoryProvider) {
        this.module = module;
        this.roomRepositoryProvider = roomRepositoryProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
    }

    @Override
    public Object get() {
        // Arguments go in provideDeviceManagerFactory's order: room repository, then device factory.
        DeviceManagerFactory deviceManagerFactory = this.module.provideDeviceManagerFactory(this.roomRepositoryProvider.get(), this.deviceFactoryProvider.get());
        Preconditions.checkNotNull(deviceManagerFactory, "Cannot return null from a non-@Nullable @Provides method");
        return deviceManagerFactory;
    }
}
