/*
 * Implements the service-provider data access over a Room database. Reads use hand-written SQL and
 * cursors, and writes use prepared insertion and update adapters. Three list queries return RxJava
 * Flowables that Room re-runs whenever the tables they name change; each run maps cursor rows by
 * column name into domain objects and leaves out rows whose deleted flag is set. The three
 * synchronous lookups bind their arguments, map at most the first matching row and return null
 * when nothing matches. Every insert and update runs in its own transaction, and all of them share
 * the one database and the converters held as fields.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import io.reactivex.Flowable;

import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.com.obralio.dci.domain.ChannelSet;
import pl.com.obralio.dci.domain.Device;
import pl.com.obralio.dci.domain.DeviceTypeConverter;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.ServiceProvider;
import pl.com.obralio.dci.domain.ServiceProviderChannelSet;
import pl.com.obralio.dci.domain.ServiceProviderDevice;

public final class ServiceProviderDaoImpl implements ServiceProviderDao {
    /**
     * The Room database that every query, adapter and transaction in this class runs against; the
     * constructor also hands it to each adapter it builds.
     */
    public final RoomDatabase database;

    /**
     * Translates between LocalDateTime values and the nullable longs stored in every created_at
     * and modified_at column. Field initializers run before the constructor body, so the adapters
     * built there can already call it.
     */
    public final LocalDateTimeConverter dateTimeConverter = new LocalDateTimeConverter();

    /**
     * Turns the de_type text column into a device type when devices are read; no write in this
     * class uses it.
     */
    public final DeviceTypeConverter deviceTypeConverter = new DeviceTypeConverter();

    /**
     * Insertion adapters, one per entity type; each pairs a fixed INSERT statement with a bind
     * method that fills its placeholders in column order.
     */
    public final EntityInsertionAdapter<ServiceProviderChannelSet> insertChannelSetAdapter;

    public final EntityInsertionAdapter<ServiceProviderDevice> insertDeviceAdapter;

    public final EntityInsertionAdapter<ServiceProvider> insertProviderAdapter;

    /**
     * Update adapters, one per entity type; each rewrites every column and finds the row by its
     * local primary key, which is why that key is bound twice.
     */
    public final EntityDeletionOrUpdateAdapter<ServiceProviderChannelSet> updateChannelSetAdapter;

    public final EntityDeletionOrUpdateAdapter<ServiceProviderDevice> updateDeviceAdapter;

    public final EntityDeletionOrUpdateAdapter<ServiceProvider> updateProviderAdapter;

    /**
     * Emits the providers whose sp_deleted is 0, and emits a fresh list after each change to
     * service_provider. The query takes no arguments, so the one acquired statement serves every
     * re-run.
     */
    public Flowable<List<ServiceProvider>> getActiveProviders() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM service_provider WHERE sp_deleted=0", 0);
        // The false argument runs the callable outside a transaction; the table-name array is what
        // Room watches to decide when to run it again.
        return RxRoom.createFlowable(this.database, false, new String[] {"service_provider"}, new Callable<List<ServiceProvider>>() {

            @Override
            public List<ServiceProvider> call() {
                // Runs once per emission. The cursor is closed in finally even if mapping throws,
                // but the query stays acquired because later emissions reuse it.
                Cursor cursor = DBUtil.query(ServiceProviderDaoImpl.this.database, query, false, null);
                try {
                    // Columns are found by name, so the mapping does not depend on the order
                    // SELECT * returns them in; a missing column throws before any row is read.
                    int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_sync_id");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_created_at");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_modified_at");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_deleted");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_name");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    ArrayList providers = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each timestamp is read as a Long only when the column is non-null, so a
                        // NULL reaches the converter as null rather than 0. The deleted flag
                        // becomes true for any non-zero value.
                        providers.add(new ServiceProvider(cursor.getString(syncIdIndex), ServiceProviderDaoImpl.this.dateTimeConverter.toLocalDateTime(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))), ServiceProviderDaoImpl.this.dateTimeConverter.toLocalDateTime(cursor.isNull(modifiedAtIndex) ? null : Long.valueOf(cursor.getLong(modifiedAtIndex))), cursor.getInt(deletedIndex) != 0, cursor.getLong(idIndex), cursor.getString(nameIndex)));
                    }
                    return providers;
                } finally {
                    cursor.close();
                }
            }

            // Returns the pooled query only once the callable is garbage collected, since the
            // Flowable may run it again until then.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits the devices linked to one provider and leaves out a device when either the device row
     * or its link row is soft-deleted. Because both tables are watched, adding or removing a link
     * re-emits even when the device row itself is unchanged.
     */
    public Flowable<List<Device>> getDevicesForProvider(long serviceProviderId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT device.* FROM device JOIN service_provider_device ON spd_device_id = de_id WHERE spd_service_provider_id = ? AND de_deleted=0 AND spd_deleted=0", 1);
        // Bound once here, so every re-run uses this same provider id; another provider needs
        // another call.
        query.bindLong(1, serviceProviderId);
        return RxRoom.createFlowable(this.database, false, new String[] {"device", "service_provider_device"}, new Callable<List<Device>>() {

            @Override
            public List<Device> call() {
                // Each run reads the current rows for the fixed provider id; a provider with no
                // live links emits an empty list.
                Cursor cursor = DBUtil.query(ServiceProviderDaoImpl.this.database, query, false, null);
                try {
                    // device.* selects only the de_ columns, so these names resolve without
                    // clashing with columns of the joined link table.
                    int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_sync_id");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_created_at");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_modified_at");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_deleted");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_id");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_type");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_name");
                    ArrayList devices = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The stored de_type string goes through the device-type converter.
                        // Timestamps use the same null-preserving read as the other mappers, and
                        // the constructor takes the sync id first and the name last.
                        devices.add(new Device(cursor.getString(syncIdIndex), ServiceProviderDaoImpl.this.dateTimeConverter.toLocalDateTime(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))), ServiceProviderDaoImpl.this.dateTimeConverter.toLocalDateTime(cursor.isNull(modifiedAtIndex) ? null : Long.valueOf(cursor.getLong(modifiedAtIndex))), cursor.getInt(deletedIndex) != 0, cursor.getLong(idIndex), ServiceProviderDaoImpl.this.deviceTypeConverter.toDeviceType(cursor.getString(typeIndex)), cursor.getString(nameIndex)));
                    }
                    return devices;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Looks up one provider by sync id, soft-deleted or not, and returns null when no row matches.
     * When several rows match, only the first one the cursor yields is mapped.
     */
    public ServiceProvider getProviderBySyncId(String syncId) {
        // Assigned on both branches below. modifiedAtMillis instead starts as null and is set only
        // when its column holds a value.
        Long createdAtMillis;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM service_provider WHERE sp_sync_id=?", 1);
        // A null sync id binds SQL NULL. Because sp_sync_id=NULL is never true in SQL, the lookup
        // then finds no row and returns null.
        if (syncId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, syncId);
        }
        // Room's guard that fails at once if this thread is inside a suspending transaction,
        // before the blocking query runs.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_sync_id");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_created_at");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_modified_at");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_deleted");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sp_name");
            ServiceProvider serviceProvider = null;
            Long modifiedAtMillis = null;
            // moveToFirst is false on an empty result, which leaves serviceProvider null.
            if (cursor.moveToFirst()) {
                String rowSyncId = cursor.getString(syncIdIndex);
                if (cursor.isNull(createdAtIndex)) {
                    createdAtMillis = null;
                } else {
                    createdAtMillis = Long.valueOf(cursor.getLong(createdAtIndex));
                }
                LocalDateTime createdAt = this.dateTimeConverter.toLocalDateTime(createdAtMillis);
                if (!cursor.isNull(modifiedAtIndex)) {
                    modifiedAtMillis = Long.valueOf(cursor.getLong(modifiedAtIndex));
                }
                serviceProvider = new ServiceProvider(rowSyncId, createdAt, this.dateTimeConverter.toLocalDateTime(modifiedAtMillis), cursor.getInt(deletedIndex) != 0, cursor.getLong(idIndex), cursor.getString(nameIndex));
            }
            return serviceProvider;
        } finally {
            // Unlike the Flowable queries, this statement is used only once, so it is released
            // together with the cursor.
            cursor.close();
            query.release();
        }
    }

    /**
     * Finds the link row for one provider and channel-set pair, including a soft-deleted one, and
     * returns null when no such row exists.
     */
    public ServiceProviderChannelSet getChannelSetLink(long serviceProviderId, long channelSetId) {
        Long createdAtMillis;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM service_provider_channel_set WHERE spcs_service_provider_id=? AND spcs_channel_set_id=?", 2);
        query.bindLong(1, serviceProviderId);
        query.bindLong(2, channelSetId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spcs_id");
            int serviceProviderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spcs_service_provider_id");
            int channelSetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spcs_channel_set_id");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spcs_created_at");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spcs_modified_at");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spcs_deleted");
            ServiceProviderChannelSet serviceProviderChannelSet = null;
            Long modifiedAtMillis = null;
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                long rowServiceProviderId = cursor.getLong(serviceProviderIdIndex);
                long rowChannelSetId = cursor.getLong(channelSetIdIndex);
                if (cursor.isNull(createdAtIndex)) {
                    createdAtMillis = null;
                } else {
                    createdAtMillis = Long.valueOf(cursor.getLong(createdAtIndex));
                }
                // A NULL created_at reaches the converter as a null Long, the same as in the list
                // mappers.
                LocalDateTime createdAt = this.dateTimeConverter.toLocalDateTime(createdAtMillis);
                if (!cursor.isNull(modifiedAtIndex)) {
                    modifiedAtMillis = Long.valueOf(cursor.getLong(modifiedAtIndex));
                }
                // The link constructor takes id, provider id, channel-set id, created, modified
                // and deleted, in that order. This differs from the sync-based entities, whose
                // sync id comes first.
                serviceProviderChannelSet = new ServiceProviderChannelSet(rowId, rowServiceProviderId, rowChannelSetId, createdAt, this.dateTimeConverter.toLocalDateTime(modifiedAtMillis), cursor.getInt(deletedIndex) != 0);
            }
            return serviceProviderChannelSet;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Emits the active channel sets linked to one provider. It uses the same double soft-delete
     * filter and two-table watch as the device query, with the provider id bound once.
     */
    public Flowable<List<ChannelSet>> getChannelSetsForProvider(long serviceProviderId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT channel_set.* FROM channel_set JOIN service_provider_channel_set ON spcs_channel_set_id = cs_id WHERE spcs_service_provider_id = ? AND spcs_deleted=0 AND cs_deleted=0", 1);
        query.bindLong(1, serviceProviderId);
        return RxRoom.createFlowable(this.database, false, new String[] {"channel_set", "service_provider_channel_set"}, new Callable<List<ChannelSet>>() {

            @Override
            public List<ChannelSet> call() {
                // The cursor is opened and closed on every emission, while the statement lives
                // until the callable is collected.
                Cursor cursor = DBUtil.query(ServiceProviderDaoImpl.this.database, query, false, null);
                try {
                    int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cs_sync_id");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cs_created_at");
                    int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cs_modified_at");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cs_deleted");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cs_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cs_name");
                    ArrayList channelSets = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // ChannelSet takes the same argument order as ServiceProvider: sync id,
                        // created, modified, deleted flag, local id and name.
                        channelSets.add(new ChannelSet(cursor.getString(syncIdIndex), ServiceProviderDaoImpl.this.dateTimeConverter.toLocalDateTime(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))), ServiceProviderDaoImpl.this.dateTimeConverter.toLocalDateTime(cursor.isNull(modifiedAtIndex) ? null : Long.valueOf(cursor.getLong(modifiedAtIndex))), cursor.getInt(deletedIndex) != 0, cursor.getLong(idIndex), cursor.getString(nameIndex)));
                    }
                    return channelSets;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Works like getChannelSetLink but on service_provider_device, keyed by provider and device
     * id. Soft-deleted links are returned too, and an absent pair gives null.
     */
    public ServiceProviderDevice getDeviceLink(long serviceProviderId, long deviceId) {
        Long createdAtMillis;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM service_provider_device WHERE spd_service_provider_id=? AND spd_device_id=?", 2);
        query.bindLong(1, serviceProviderId);
        query.bindLong(2, deviceId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd_id");
            int serviceProviderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd_service_provider_id");
            int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd_device_id");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd_created_at");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd_modified_at");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spd_deleted");
            ServiceProviderDevice serviceProviderDevice = null;
            Long modifiedAtMillis = null;
            // Only the first matching row is read; if a pair has more than one link row, the
            // others are ignored.
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                long rowServiceProviderId = cursor.getLong(serviceProviderIdIndex);
                long rowDeviceId = cursor.getLong(deviceIdIndex);
                if (cursor.isNull(createdAtIndex)) {
                    createdAtMillis = null;
                } else {
                    createdAtMillis = Long.valueOf(cursor.getLong(createdAtIndex));
                }
                LocalDateTime createdAt = this.dateTimeConverter.toLocalDateTime(createdAtMillis);
                if (!cursor.isNull(modifiedAtIndex)) {
                    modifiedAtMillis = Long.valueOf(cursor.getLong(modifiedAtIndex));
                }
                serviceProviderDevice = new ServiceProviderDevice(rowId, rowServiceProviderId, rowDeviceId, createdAt, this.dateTimeConverter.toLocalDateTime(modifiedAtMillis), cursor.getInt(deletedIndex) != 0);
            }
            return serviceProviderDevice;
        } finally {
            cursor.close();
            // Released in finally, so the pooled statement goes back even if mapping throws.
            query.release();
        }
    }

    /**
     * Inserts a provider in its own transaction and returns the row id from insertAndReturnId. If
     * the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
     */
    @Override
    public long insert(ServiceProvider serviceProvider) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // With local id 0, this is the row id SQLite chose; the passed object is not updated
            // here, so the return value is how the caller learns it.
            long id = this.insertProviderAdapter.insertAndReturnId(serviceProvider);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the provider row whose sp_id equals its local id. The affected-row count from handle
     * is discarded, so a local id that matches no row changes nothing and raises no error.
     */
    @Override
    public void update(ServiceProvider serviceProvider) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateProviderAdapter.handle(serviceProvider);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts a provider-to-channel-set link; an id of 0 lets SQLite assign one, and that id is
     * returned.
     */
    @Override
    public long insert(ServiceProviderChannelSet link) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertChannelSetAdapter.insertAndReturnId(link);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites every column of the link whose spcs_id equals its id. Setting the deleted flag here
     * hides the pair from getChannelSetsForProvider, whose Flowable re-emits because it watches
     * this table.
     */
    @Override
    public void update(ServiceProviderChannelSet link) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateChannelSetAdapter.handle(link);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The same transactional insert for provider-to-device links; an id of 0 gets an assigned
     * spd_id, and that id is returned.
     */
    @Override
    public long insert(ServiceProviderDevice link) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertDeviceAdapter.insertAndReturnId(link);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Setting the deleted flag here drops the device from getDevicesForProvider's results, which
     * re-emit because that Flowable watches service_provider_device.
     */
    @Override
    public void update(ServiceProviderDevice link) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateDeviceAdapter.handle(link);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Builds all six adapters against the given database. Since they are final fields set here,
     * every insert and update above can rely on them.
     */
    public ServiceProviderDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // A local id of 0 is bound as NULL through nullif so SQLite assigns a new row id
        this.insertProviderAdapter = new EntityInsertionAdapter<ServiceProvider>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceProvider serviceProvider) {
                // getId supplies the sync id text for sp_sync_id, while getLocalId below supplies
                // sp_id.
                if (serviceProvider.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, serviceProvider.getId());
                }
                // Whenever the converter returns null, the column gets NULL instead of a number.
                Long createdAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProvider.getCreatedAt());
                if (createdAt == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, createdAt.longValue());
                }
                Long modifiedAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProvider.getModifiedAt());
                if (modifiedAt == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, modifiedAt.longValue());
                }
                // Booleans are stored as 1 or 0, which matches the sp_deleted=0 filter in
                // getActiveProviders.
                supportSQLiteStatement.bindLong(4, serviceProvider.getDeleted() ? 1 : 0);
                // A non-zero local id, say 12, passes through nullif unchanged and is inserted as
                // 12; if a key constraint rejects that value, OR ABORT makes the insert throw.
                supportSQLiteStatement.bindLong(5, serviceProvider.getLocalId());
                if (serviceProvider.getName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, serviceProvider.getName());
                }
            }

            @Override
            public String createQuery() {
                // The placeholder order must match the bind positions above. OR ABORT undoes only
                // this statement and throws, and insert then rolls back its transaction.
                return "INSERT OR ABORT INTO `service_provider` (`sp_sync_id`,`sp_created_at`,`sp_modified_at`,`sp_deleted`,`sp_id`,`sp_name`) VALUES (?,?,?,?,nullif(?, 0),?)";
            }
        };
        // Link inserts apply nullif to position 1, so a link with id 0 gets an spcs_id assigned by
        // the database.
        this.insertChannelSetAdapter = new EntityInsertionAdapter<ServiceProviderChannelSet>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceProviderChannelSet serviceProviderChannelSet) {
                supportSQLiteStatement.bindLong(1, serviceProviderChannelSet.getId());
                supportSQLiteStatement.bindLong(2, serviceProviderChannelSet.getServiceProviderId());
                supportSQLiteStatement.bindLong(3, serviceProviderChannelSet.getChannelSetId());
                Long createdAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderChannelSet.getCreatedAt());
                if (createdAt == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, createdAt.longValue());
                }
                Long modifiedAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderChannelSet.getModifiedAt());
                if (modifiedAt == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, modifiedAt.longValue());
                }
                // Stored as 1 or 0 to match the spcs_deleted=0 filter in
                // getChannelSetsForProvider.
                supportSQLiteStatement.bindLong(6, serviceProviderChannelSet.getDeleted() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `service_provider_channel_set` (`spcs_id`,`spcs_service_provider_id`,`spcs_channel_set_id`,`spcs_created_at`,`spcs_modified_at`,`spcs_deleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // Mirrors the channel-set link adapter column for column, with the device id in position 3
        // and nullif again on position 1.
        this.insertDeviceAdapter = new EntityInsertionAdapter<ServiceProviderDevice>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceProviderDevice serviceProviderDevice) {
                supportSQLiteStatement.bindLong(1, serviceProviderDevice.getId());
                supportSQLiteStatement.bindLong(2, serviceProviderDevice.getServiceProviderId());
                supportSQLiteStatement.bindLong(3, serviceProviderDevice.getDeviceId());
                Long createdAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderDevice.getCreatedAt());
                if (createdAt == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, createdAt.longValue());
                }
                Long modifiedAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderDevice.getModifiedAt());
                if (modifiedAt == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, modifiedAt.longValue());
                }
                // Stored as 1 or 0 to match the spd_deleted=0 filter in getDevicesForProvider.
                supportSQLiteStatement.bindLong(6, serviceProviderDevice.getDeleted() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `service_provider_device` (`spd_id`,`spd_service_provider_id`,`spd_device_id`,`spd_created_at`,`spd_modified_at`,`spd_deleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // Binds all six columns and then binds the local id again in position 7 for the WHERE
        // clause, so sp_id is set to the value it is matched by.
        this.updateProviderAdapter = new EntityDeletionOrUpdateAdapter<ServiceProvider>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceProvider serviceProvider) {
                if (serviceProvider.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, serviceProvider.getId());
                }
                Long createdAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProvider.getCreatedAt());
                if (createdAt == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, createdAt.longValue());
                }
                Long modifiedAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProvider.getModifiedAt());
                if (modifiedAt == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, modifiedAt.longValue());
                }
                supportSQLiteStatement.bindLong(4, serviceProvider.getDeleted() ? 1 : 0);
                supportSQLiteStatement.bindLong(5, serviceProvider.getLocalId());
                if (serviceProvider.getName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, serviceProvider.getName());
                }
                // Position 7 is the WHERE key. For example, local id 5 both sets sp_id to 5 and
                // selects the row where sp_id is 5.
                supportSQLiteStatement.bindLong(7, serviceProvider.getLocalId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT throws on a constraint violation and leaves the row as it was.
                return "UPDATE OR ABORT `service_provider` SET `sp_sync_id` = ?,`sp_created_at` = ?,`sp_modified_at` = ?,`sp_deleted` = ?,`sp_id` = ?,`sp_name` = ? WHERE `sp_id` = ?";
            }
        };
        // As in the provider update, spcs_id is both set in position 1 and matched in position 7,
        // and both come from the same getId value.
        this.updateChannelSetAdapter = new EntityDeletionOrUpdateAdapter<ServiceProviderChannelSet>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceProviderChannelSet serviceProviderChannelSet) {
                supportSQLiteStatement.bindLong(1, serviceProviderChannelSet.getId());
                supportSQLiteStatement.bindLong(2, serviceProviderChannelSet.getServiceProviderId());
                supportSQLiteStatement.bindLong(3, serviceProviderChannelSet.getChannelSetId());
                Long createdAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderChannelSet.getCreatedAt());
                if (createdAt == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, createdAt.longValue());
                }
                Long modifiedAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderChannelSet.getModifiedAt());
                if (modifiedAt == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, modifiedAt.longValue());
                }
                supportSQLiteStatement.bindLong(6, serviceProviderChannelSet.getDeleted() ? 1 : 0);
                // The WHERE key; with id 0 it matches only a row whose spcs_id is 0.
                supportSQLiteStatement.bindLong(7, serviceProviderChannelSet.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `service_provider_channel_set` SET `spcs_id` = ?,`spcs_service_provider_id` = ?,`spcs_channel_set_id` = ?,`spcs_created_at` = ?,`spcs_modified_at` = ?,`spcs_deleted` = ? WHERE `spcs_id` = ?";
            }
        };
        // Device links are updated the same way, keyed by spd_id bound in positions 1 and 7.
        this.updateDeviceAdapter = new EntityDeletionOrUpdateAdapter<ServiceProviderDevice>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceProviderDevice serviceProviderDevice) {
                supportSQLiteStatement.bindLong(1, serviceProviderDevice.getId());
                supportSQLiteStatement.bindLong(2, serviceProviderDevice.getServiceProviderId());
                supportSQLiteStatement.bindLong(3, serviceProviderDevice.getDeviceId());
                Long createdAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderDevice.getCreatedAt());
                if (createdAt == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, createdAt.longValue());
                }
                Long modifiedAt = ServiceProviderDaoImpl.this.dateTimeConverter.fromLocalDateTime(serviceProviderDevice.getModifiedAt());
                if (modifiedAt == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, modifiedAt.longValue());
                }
                // Writing 1 here is what removes the link from getDevicesForProvider's join
                // results.
                supportSQLiteStatement.bindLong(6, serviceProviderDevice.getDeleted() ? 1 : 0);
                supportSQLiteStatement.bindLong(7, serviceProviderDevice.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `service_provider_device` SET `spd_id` = ?,`spd_service_provider_id` = ?,`spd_device_id` = ?,`spd_created_at` = ?,`spd_modified_at` = ?,`spd_deleted` = ? WHERE `spd_id` = ?";
            }
        };
    }
}
