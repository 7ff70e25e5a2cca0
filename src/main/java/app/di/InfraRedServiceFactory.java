/*
 * Adapts DeviceModule.provideInfraRedService to the graph. Each get takes a SuperRemote from
 * appProvider and passes it to the module, keeping no instance of its own, so sharing one service
 * depends on how this factory is scoped.
 */
package app.di;

import app.remote.ir.InfraRedService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.com.obralio.dci.SuperRemote;

/**
 * Supplies the module's InfraRedService, built from the current SuperRemote.
 */
public final class InfraRedServiceFactory implements Factory {
    public final DeviceModule module;
    public final Provider<SuperRemote> appProvider;

    public InfraRedServiceFactory(DeviceModule module, Provider<SuperRemote> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override
    public Object get() {
        // appProvider is read on every call, not once at construction.
        InfraRedService infraRedService = this.module.provideInfraRedService(this.appProvider.get());
        // A null service throws here rather than being injected.
        Preconditions.checkNotNull(infraRedService, "Cannot return null from a non-@Nullable @Provides method");
        return infraRedService;
    }
}
