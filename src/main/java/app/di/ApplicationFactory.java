/*
 * Keeps no state but its two constructor arguments and caches nothing, so each get() repeats the
 * lookup and the module call.
 */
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
    public final Provider<SuperRemote> appProvider;

    public ApplicationFactory(AppModule appModule, Provider<SuperRemote> appProvider) {
        this.module = appModule;
        this.appProvider = appProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // appProvider is read once per call; the same object goes to the module and to the caller.
        SuperRemote app = this.appProvider.get();
        // the module's result is the same instance, so the provided app is returned
        appModule.provideApplication(app);
        // Only the provider's value is null-checked and returned.
        Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method");
        return app;
    }
}
