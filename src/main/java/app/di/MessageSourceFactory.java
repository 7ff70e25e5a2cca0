/*
 * Binds MessageBusModule's MessageBus for the consuming side, reading the module's final field
 * rather than constructing a bus.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.core.MessageBus;

public final class MessageSourceFactory implements Factory {
    public final MessageBusModule module;

    @Override
    public Object get() {
        // Reads the module field, so every get yields the same MessageBus instance.
        MessageBus messageBus = this.module.messageBus;
        // If the field were null, this throws NullPointerException with the message instead of
        // injecting null.
        Preconditions.checkNotNull(messageBus, "Cannot return null from a non-@Nullable @Provides method");
        return messageBus;
    }

    public MessageSourceFactory(MessageBusModule module) {
        this.module = module;
    }
}
