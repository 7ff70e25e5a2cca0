/*
 * Mirrors the server's catalogue of providers, devices and remotes into database tables. Each save
 * method looks a row up by the server's sync id, updates it in place when found or inserts a new
 * one, and returns the local id that later rows link to. The stream methods first fetch a list
 * through the API and write it in one database transaction, and only then switch to the database
 * query. Subscribers therefore see stored rows rather than the raw response. Devices need the
 * provider's local id and remotes need the device's, so providers are stored before devices and
 * devices before remotes.
 */
package sync

import api.ServiceProviderApi
import extensions.wrapApiCall
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import pl.com.obralio.dci.databases.DciDatabase
import pl.com.obralio.dci.domain.ChannelSet
import pl.com.obralio.dci.domain.Device
import pl.com.obralio.dci.domain.Remote
import pl.com.obralio.dci.domain.RemoteKey
import pl.com.obralio.dci.domain.RemoteWithKeys
import pl.com.obralio.dci.domain.ServiceProvider
import pl.com.obralio.dci.domain.ServiceProviderDevice
import pl.com.obralio.dci.services.api.dto.DeviceDto
import pl.com.obralio.dci.services.api.dto.RemoteDto
import pl.com.obralio.dci.services.api.dto.ServiceProviderDto

/**
 * The catalogue of service providers in the database: providers, their channel sets and devices, and the devices' IR
 * remotes with their keys. The save calls upsert by sync id and return the local id; they block.
 */
class ProviderRepository(private val api: ServiceProviderApi, val db: DciDatabase,
                         private val syncStatusRepository: SyncStatusRepository) {

    fun saveServiceProvider(dto: ServiceProviderDto): Long {
        // An unknown sync id takes the early return: the provider is inserted, and the insert's
        // result is the local id returned.
        val existing = db.serviceProviderDao().getProviderBySyncId(dto.id)
                ?: return db.serviceProviderDao().insert(ServiceProvider(dto.id, dto.createdAt, dto.modifiedAt, dto.deleted, 0, dto.name))
        // An existing row keeps its own createdAt and local id; only modifiedAt, deleted and name
        // are taken from the server.
        db.serviceProviderDao().update(existing.copy(modifiedAt = dto.modifiedAt, deleted = dto.deleted, name = dto.name))
        return existing.localId
    }

    /** Saves the device and links it to the service provider. */
    fun saveDevice(dto: DeviceDto, serviceProviderId: Long): Long {
        val existing = db.deviceDao().findDeviceBySyncId(dto.id)
        val deviceId = if (existing == null)
            db.deviceDao().insert(Device(dto.id, dto.createdAt, dto.modifiedAt, dto.deleted, 0, dto.type, dto.name))
        else {
            // As with providers, createdAt stays as first stored, and the existing row's local id
            // is what the link below uses.
            db.deviceDao().update(existing.copy(modifiedAt = dto.modifiedAt, deleted = dto.deleted, type = dto.type, name = dto.name))
            existing.localId
        }
        // The link row is inserted only when none exists for this provider and device pair, so
        // syncing the same device again adds nothing. An existing link keeps its old timestamps
        // and deleted flag. A device listed under a second provider gets one link per provider.
        if (db.serviceProviderDao().getDeviceLink(serviceProviderId, deviceId) == null)
            db.serviceProviderDao().insert(ServiceProviderDevice(0, serviceProviderId, deviceId, dto.createdAt, dto.modifiedAt, dto.deleted))
        return deviceId
    }

    /** Saves the remote of a device with its keys; null when there is none. */
    fun saveRemote(dto: RemoteDto?, deviceId: Long): Long? {
        // A device the server lists without a remote yields null, and no remote or key rows are
        // written.
        if (dto == null) return null
        val existing = db.remoteDao().getRemoteBySyncId(dto.id)
        val remoteId = if (existing == null)
            db.remoteDao().insert(Remote(dto.id, dto.createdAt, dto.modifiedAt, dto.deleted, 0, deviceId))
        else {
            // The update also sets deviceId to the device given, so a remote the server now lists
            // under another device moves to it.
            db.remoteDao().update(existing.copy(modifiedAt = dto.modifiedAt, deleted = dto.deleted, deviceId = deviceId))
            existing.localId
        }
        // A key's row is replaced: one sequence per command and remote.
        dto.keys.forEach { db.remoteDao().insert(RemoteKey(0, remoteId, it.command, it.sequence)) }
        // The local id returned is the inserted one or the existing row's, never the server's.
        return remoteId
    }

    /**
     * Looks a remote up by local id; addRoomServiceProvider uses it for a link's remoteId.
     */
    fun getRemote(id: Long): Remote = db.remoteDao().getRemote(id)

    fun getDevice(id: Long): Device = db.deviceDao().findDeviceById(id)

    /** The catalogue's service providers: pulled from the server into the database, then as stored, again on each change. */
    fun serviceProviders(): Observable<List<ServiceProvider>> = api.getServiceProviders().wrapApiCall()
            .doOnSuccess { list -> db.runInTransaction { list.forEach { saveServiceProvider(it) } } }
            .ignoreElement()
            .andThen(db.serviceProviderDao().getActiveProviders().toObservable())

    /** The channel sets the provider offers: pulled from the server, then as stored, again on each change. */
    fun channelSets(provider: ServiceProvider): Observable<List<ChannelSet>> = loadChannelSets(provider)
            .andThen(db.serviceProviderDao().getChannelSetsForProvider(provider.localId).toObservable())

    /** Pulls the channel sets the provider offers. */
    fun loadChannelSets(provider: ServiceProvider): Completable =
            api.getChannelSets(provider.id).wrapApiCall()
                    .doOnSuccess { db.runInTransaction(ChannelSetSyncTask(this, it, provider)) }
                    .ignoreElement()

    /** The devices the provider's customers use: pulled from the server, then as stored, again on each change. */
    fun devices(provider: ServiceProvider): Observable<List<Device>> = api.getDevices(provider.id).wrapApiCall()
            .doOnSuccess { list -> db.runInTransaction { list.forEach { saveDevice(it, provider.localId) } } }
            .ignoreElement()
            .andThen(db.serviceProviderDao().getDevicesForProvider(provider.localId).toObservable())

    /** The IR remotes known for the device, with their keys: pulled from the server, then as stored. */
    fun remotes(device: Device): Single<List<RemoteWithKeys>> = api.getRemotes(device.id).wrapApiCall()
            .map { list ->
                db.runInTransaction { list.forEach { saveRemote(it, device.localId) } }
                // runBlocking with first() takes a single snapshot of the Flow query as the one
                // list the Single emits, blocking whatever thread the map runs on until the query
                // answers. Unlike the Observable methods above, the result does not follow later
                // changes.
                runBlocking { db.deviceDao().findRemoteWithKeysByDeviceId(device.localId).first() }
            }
}
