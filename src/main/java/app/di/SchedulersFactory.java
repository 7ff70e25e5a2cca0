/*
 * Supplies AppSchedulers from AppModule.provideSchedulers, which takes no inputs, so this factory
 * needs only the module and no providers.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ids.AppSchedulers;

public final class SchedulersFactory implements Factory {
    public final AppModule module;

    @Override
    public Object get() {
        // Every get returns a new AppSchedulers, because provideSchedulers constructs one per
        // call.
        AppSchedulers schedulers = this.module.provideSchedulers();
        // A null from the module surfaces here as NullPointerException instead of being injected.
        Preconditions.checkNotNull(schedulers, "Cannot return null from a non-@Nullable @Provides method");
        return schedulers;
    }

    public SchedulersFactory(AppModule module) {
        this.module = module;
    }
}
