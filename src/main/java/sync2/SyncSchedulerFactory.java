/*
 * Dagger factory whose get builds a new SyncScheduler from the ObjectMapper that the provider
 * supplies on that call; no instance is kept here.
 */
package sync2;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncSchedulerFactory implements Factory {
    public final Provider<ObjectMapper> mapperProvider;

    @Override
    public Object get() {
        return new SyncScheduler(this.mapperProvider.get());
    }

    public SyncSchedulerFactory(Provider<ObjectMapper> mapperProvider)
    {
        super();
        this.mapperProvider = mapperProvider;
    }
}
