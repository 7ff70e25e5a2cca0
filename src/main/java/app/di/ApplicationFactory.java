package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pl.com.obralio.dci.SuperRemote;

/**
 * Supplies the SuperRemote itself after passing it through provideApplication.
 */
public final class ApplicationFactory implements Factory {
    public final AppModule module;
    public final Provider<SuperRemote> remoteProvider;

    public ApplicationFactory(AppModule appModule, Provider<SuperRemote> remoteProvider) {
        this.module = appModule;
        this.remoteProvider = remoteProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        SuperRemote remote = this.remoteProvider.get();
        // the module's result is the same instance, so the provided remote is returned
        appModule.provideApplication(remote);
        // Only the provider's value is null-checked and returned.
        Preconditions.checkNotNull(remote, "Cannot return null from a non-@Nullable @Provides method");
        return remote;
    }
}
