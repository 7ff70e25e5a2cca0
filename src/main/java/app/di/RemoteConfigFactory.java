package app.di;

import app.remote.ir.InfraRedService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.com.obralio.dci.SuperRemote;

/**
 * Supplies the module's InfraRedService, built from the current SuperRemote.
 */
public final class RemoteConfigFactory implements Factory {
    public final DeviceModule module;
    public final Provider<SuperRemote> remoteProvider;

    public RemoteConfigFactory(DeviceModule remoteConfigModule, Provider<SuperRemote> aVar) {
        this.module = remoteConfigModule;
        this.remoteProvider = aVar;
    }

    @Override
    public Object get() {
        InfraRedService provideInfraRedService = this.module.provideInfraRedService(this.remoteProvider.get());
        // A null service throws here rather than being injected.
        Preconditions.checkNotNull(provideInfraRedService, "Cannot return null from a non-@Nullable @Provides method");
        return provideInfraRedService;
    }
}
