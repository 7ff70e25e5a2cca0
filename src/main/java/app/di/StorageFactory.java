package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.core.MessageBus;

public final class StorageFactory implements Factory {
    public final StorageModule module;

    @Override
    public Object get() {
        // Reads the module field, so every get yields the same MessageBus instance.
        MessageBus storage = this.module.storage;
        Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
        return storage;
    }

    public StorageFactory(StorageModule module) {
        this.module = module;
    }
}
