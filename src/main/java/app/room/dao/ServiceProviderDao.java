/*
 * Declares data access for ServiceProvider records on top of EntityDao and GenericDao. It adds a
 * lookup by sync id, Flowable streams of active providers and of a provider's devices and channel
 * sets, and lookup, insert and update for the provider link records.
 */
package app.room.dao;

import java.util.List;

import io.reactivex.Flowable;
import pl.com.obralio.dci.domain.ChannelSet;
import pl.com.obralio.dci.domain.Device;
import pl.com.obralio.dci.domain.ServiceProvider;
import pl.com.obralio.dci.domain.ServiceProviderChannelSet;
import pl.com.obralio.dci.domain.ServiceProviderDevice;

/**
 * Service providers and their links to channel sets and devices.
 */
public interface ServiceProviderDao extends EntityDao<ServiceProvider>, GenericDao<ServiceProvider> {
    Flowable<List<ServiceProvider>> getActiveProviders();

    Flowable<List<Device>> getDevicesForProvider(long serviceProviderId);

    ServiceProvider getProviderBySyncId(String syncId);

    ServiceProviderChannelSet getChannelSetLink(long serviceProviderId, long channelSetId);

    Flowable<List<ChannelSet>> getChannelSetsForProvider(long serviceProviderId);

    ServiceProviderDevice getDeviceLink(long serviceProviderId, long deviceId);

    /**
     * insert and update are overloaded by link type, so the argument's declared type picks which
     * method runs.
     */
    long insert(ServiceProviderChannelSet link);

    void update(ServiceProviderChannelSet link);

    long insert(ServiceProviderDevice link);

    void update(ServiceProviderDevice link);
}
