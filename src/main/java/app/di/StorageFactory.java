package app.di;

import app.core.MessageBus;

public final class StorageFactory implements i9.b {
    public final StorageModule module;

    @Override
    public Object get() {
        // Reads the module field, so every get yields the same MessageBus instance.
        MessageBus storage = this.module.storage;
        g8.a.a(storage, "Cannot return null from a non-@Nullable @Provides method");
        return storage;
    }

    public StorageFactory(StorageModule module) {
        this.module = module;
    }
}
