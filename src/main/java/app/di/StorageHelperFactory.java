package app.di;

import app.core.MessageBus;

public final class StorageHelperFactory implements i9.b {
    public final StorageModule module;

    @Override
    public Object get() {
        // Returns the module's single MessageBus, the same one StorageFactory returns for this
        // module.
        MessageBus storage = this.module.storage;
        g8.a.a(storage, "Cannot return null from a non-@Nullable @Provides method");
        return storage;
    }

    public StorageHelperFactory(StorageModule module) {
        this.module = module;
    }
}
