/*
 * Supplies RoomApi: get takes a Retrofit from the provider, and DataModule.provideRoomApi creates
 * the interface on it with Retrofit.create.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import api.RoomApi;

public final class RoomApiFactory implements Factory {
    public final DataModule module;
    public final Provider<Retrofit> provider;

    @Override
    public Object get() {
        // Each get calls module.provideRoomApi again with a fresh value taken from provider.
        RoomApi roomApi = module.provideRoomApi(this.provider.get());
        // A null here throws NullPointerException with this message rather than injecting a null
        // RoomApi.
        Preconditions.checkNotNull(roomApi, "Cannot return null from a non-@Nullable @Provides method");
        return roomApi;
    }

    public RoomApiFactory(DataModule module, Provider<Retrofit> provider) {
        this.module = module;
        this.provider = provider;
    }
}
