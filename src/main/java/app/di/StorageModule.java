package app.di;

import app.core.MessageBus;

public final class StorageModule {
    /**
     * There is one MessageBus per module instance, and StorageFactory and StorageHelperFactory
     * both return it.
     */
    public final MessageBus storage = new MessageBus();
}
