package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.core.MessageBus;

public final class StorageHelperFactory implements Factory {
    public final StorageModule module;

    @Override
    public Object get() {
        // Returns the module's single MessageBus, the same one StorageFactory returns for this
        // module.
        MessageBus storage = this.module.storage;
        Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
        return storage;
    }

    public StorageHelperFactory(StorageModule module) {
        this.module = module;
    }
}
