/*
 * Holds one MessageBus, created when the module is constructed; the final field never changes.
 */
package app.di;

import app.core.MessageBus;

public final class MessageBusModule {
    /**
     * There is one MessageBus per module instance, and MessageSourceFactory and MessagePublisherFactory
     * both return it.
     */
    public final MessageBus messageBus = new MessageBus();
}
