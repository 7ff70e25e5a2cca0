package app.di;

import app.device.DeviceManagerFactory;
import app.resources.DeviceFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sync.RoomRepository;

public final class RoomServiceFactory implements Factory {
    public final AppModule module;
    public final Provider<DeviceFactory> serviceHolderProvider;
    public final Provider<RoomRepository> roomRepositoryProvider;

    /**
     * Constructor takes the room repository before the device factory, the reverse of the field
     * declaration order.
     */
    public RoomServiceFactory(AppModule module, Provider<RoomRepository> aVar, Provider<DeviceFactory> aVar2) {
        this.module = module;
        this.roomRepositoryProvider = aVar;
        this.serviceHolderProvider = aVar2;
    }

    @Override
    public Object get() {
        // Arguments go in provideRoomRepository's order: room repository, then device factory.
        DeviceManagerFactory provideRoomRepository = this.module.provideRoomRepository(this.roomRepositoryProvider.get(), this.serviceHolderProvider.get());
        Preconditions.checkNotNull(provideRoomRepository, "Cannot return null from a non-@Nullable @Provides method");
        return provideRoomRepository;
    }
}
