/*
 * Dagger factory whose get builds a fresh SyncWorker.Factory on each call. It reads the
 * SyncService provider first and then the ObjectMapper provider, once each per call, and keeps no
 * instance.
 */
package sync2;

import api.SyncService;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.obralio.dci.services.sync.SyncWorker;

public final class SyncWorkerFactory implements Factory {
    public final Provider<SyncService> serviceProvider;
    public final Provider<ObjectMapper> mapperProvider;

    @Override
    public Object get() {
        return new SyncWorker.Factory(this.serviceProvider.get(), this.mapperProvider.get());
    }

    public SyncWorkerFactory(Provider<SyncService> serviceProvider, Provider<ObjectMapper> mapperProvider)
    {
        super();
        this.serviceProvider = serviceProvider;
        this.mapperProvider = mapperProvider;
    }
}
