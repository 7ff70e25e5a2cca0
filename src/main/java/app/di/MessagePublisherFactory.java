/*
 * Binds MessageBusModule's MessageBus for publishers. get only reads the module field and builds
 * nothing, so it never creates a second bus.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.core.MessageBus;

public final class MessagePublisherFactory implements Factory {
    public final MessageBusModule module;

    @Override
    public Object get() {
        // Returns the module's single MessageBus, the same one MessageSourceFactory returns for this
        // module.
        MessageBus messageBus = this.module.messageBus;
        // A null would throw NullPointerException here instead of being injected.
        Preconditions.checkNotNull(messageBus, "Cannot return null from a non-@Nullable @Provides method");
        return messageBus;
    }

    public MessagePublisherFactory(MessageBusModule module) {
        this.module = module;
    }
}
