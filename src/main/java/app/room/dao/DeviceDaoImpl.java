/*
 * Room-backed storage for devices, smart TVs and remotes. Writes go through three prepared
 * adapters that bind entity fields to INSERT or UPDATE statements, each run in its own
 * transaction. Reads bind a RoomSQLiteQuery, walk a cursor and map the columns back through shared
 * type converters. The single-row lookups run synchronously and release their query at once. The
 * remote listing instead returns a Flow whose callable re-runs on table changes and keeps its
 * query until finalized, with keys loaded separately by fillRemoteKeys in batches that fit
 * SQLite's bind limit.
 */
package app.room.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import org.threeten.bp.LocalDateTime;
import androidx.room.util.CursorUtil;
import kotlinx.coroutines.flow.Flow;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import pl.com.obralio.dci.domain.ConnectionTypeConverter;
import pl.com.obralio.dci.domain.Device;
import pl.com.obralio.dci.domain.DeviceType;
import pl.com.obralio.dci.domain.DeviceTypeConverter;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.Remote;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.RemoteCommandConverter;
import pl.com.obralio.dci.domain.RemoteKey;
import pl.com.obralio.dci.domain.RemoteWithKeys;
import pl.com.obralio.dci.domain.SmartTVDevice;
import pl.com.obralio.dci.domain.SmartTVTypeConverter;

public final class DeviceDaoImpl implements DeviceDao {
    /**
     * Inserts with INSERT OR ABORT, so a constraint conflict fails the statement instead of
     * replacing an existing row.
     */
    public final EntityInsertionAdapter<Device> insertionAdapter;
    /**
     * Rewrites every device column of the row whose de_id equals the entity's local id.
     */
    public final EntityDeletionOrUpdateAdapter<Device> updateAdapter;
    /**
     * Rewrites every device_smart_tv column of the row whose de_id equals the TV's local id.
     */
    public final EntityDeletionOrUpdateAdapter<SmartTVDevice> smartTVUpdateAdapter;
    /**
     * These converters turn dates and enum values into the longs and strings stored in columns.
     * The same instances serve the adapters' bind methods and the query methods' reads.
     */
    public final LocalDateTimeConverter localDateTimeConverter = new LocalDateTimeConverter();
    public final DeviceTypeConverter deviceTypeConverter = new DeviceTypeConverter();
    public final SmartTVTypeConverter smartTVTypeConverter = new SmartTVTypeConverter();
    public final ConnectionTypeConverter connectionTypeConverter = new ConnectionTypeConverter();
    public final RemoteCommandConverter remoteCommandConverter = new RemoteCommandConverter();
    /**
     * Assigned after the adapters are built. The adapters get the database as a constructor
     * argument, so they do not depend on this field being set first.
     */
    public final RoomDatabase database;

    @Override
    public long insert(Device device) {
        // Fails fast if called inside a suspending Room transaction, since this method blocks the
        // calling thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId gives the row id of the inserted row, which becomes the method's
            // result.
            long id = insertionAdapter.insertAndReturnId(device);
            // Without this mark, endTransaction rolls back. That is what happens when
            // insertAndReturnId throws and this line is skipped.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    public DeviceDaoImpl(RoomDatabase database) {
        super();
        // Each adapter prepares its statement from createQuery and calls bind once per entity,
        // filling the placeholders in the order of the columns listed in the SQL.
        this.insertionAdapter = new EntityInsertionAdapter<Device>(database) {
            @Override
            public String createQuery() {
                // Parameter 5 passes through nullif(?, 0), so a local id of 0 is stored as NULL
                // and the database can assign the key, while any other id is inserted as given.
                // For example, getLocalId() 0 goes in as NULL, and 42 gives a row with de_id 42.
                return "INSERT OR ABORT INTO `device` (`de_sync_id`,`de_created_at`,`de_modified_at`,`de_deleted`,`de_id`,`de_type`,`de_name`) VALUES (?,?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Device device) {
                // getId() fills de_sync_id, not de_id. The de_id value comes from getLocalId() at
                // parameter 5.
                if (device.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, device.getId());
                }
                // Dates become Longs through the converter. A null date, or a null from the
                // converter, binds SQL NULL.
                Long createdAtDate = localDateTimeConverter.fromLocalDateTime(device.getCreatedAt());
                if (createdAtDate == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, createdAtDate);
                }
                Long modifiedAtDate = localDateTimeConverter.fromLocalDateTime(device.getModifiedAt());
                if (modifiedAtDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, modifiedAtDate);
                }
                // The deleted flag is stored as 1 or 0, and the readers below treat any nonzero
                // value as true.
                statement.bindLong(4, device.getDeleted() ? 1 : 0);
                statement.bindLong(5, device.getLocalId());
                // The device type is stored as the converter's string. A null result binds NULL.
                String type = deviceTypeConverter.fromDeviceType(device.getType());
                if (type == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, type);
                }
                if (device.getName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, device.getName());
                }
            }
        };
        // Used by update(Device). Because every column is rewritten, any field left null in the
        // entity clears its column.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Device>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `device` SET `de_sync_id` = ?,`de_created_at` = ?,`de_modified_at` = ?,`de_deleted` = ?,`de_id` = ?,`de_type` = ?,`de_name` = ? WHERE `de_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Device device) {
                if (device.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, device.getId());
                }
                Long createdAtDate = localDateTimeConverter.fromLocalDateTime(device.getCreatedAt());
                if (createdAtDate == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, createdAtDate);
                }
                Long modifiedAtDate = localDateTimeConverter.fromLocalDateTime(device.getModifiedAt());
                if (modifiedAtDate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, modifiedAtDate);
                }
                statement.bindLong(4, device.getDeleted() ? 1 : 0);
                statement.bindLong(5, device.getLocalId());
                String type = deviceTypeConverter.fromDeviceType(device.getType());
                if (type == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, type);
                }
                if (device.getName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, device.getName());
                }
                // Parameter 8 is the WHERE key, the same local id bound at parameter 5, so de_id
                // keeps its value. An id with no row updates nothing and raises no error.
                statement.bindLong(8, device.getLocalId());
            }
        };
        this.smartTVUpdateAdapter = new EntityDeletionOrUpdateAdapter<SmartTVDevice>(database) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including de_client_id and de_ip, so the passed
                // object must carry all current values. A null string or enum field clears its
                // column.
                return "UPDATE OR ABORT `device_smart_tv` SET `de_id` = ?,`de_room_id` = ?,`de_type` = ?,`de_connection_type` = ?,`de_name` = ?,`de_device_id` = ?,`de_ip` = ?,`de_mac` = ?,`de_client_id` = ? WHERE `de_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SmartTVDevice smartTVDevice) {
                statement.bindLong(1, smartTVDevice.getLocalId());
                statement.bindLong(2, smartTVDevice.getRoomId());
                String type = smartTVTypeConverter.fromSmartTVType(smartTVDevice.getType());
                if (type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, type);
                }
                String connectionType = connectionTypeConverter.fromConnectionType(smartTVDevice.getConnectionType());
                if (connectionType == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, connectionType);
                }
                if (smartTVDevice.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, smartTVDevice.getName());
                }
                if (smartTVDevice.getDeviceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, smartTVDevice.getDeviceId());
                }
                if (smartTVDevice.getIp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, smartTVDevice.getIp());
                }
                if (smartTVDevice.getMac() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, smartTVDevice.getMac());
                }
                if (smartTVDevice.getClientId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, smartTVDevice.getClientId());
                }
                // Parameter 10 selects the row by local id, and parameter 1 writes that same value
                // back into de_id.
                statement.bindLong(10, smartTVDevice.getLocalId());
            }
        };
        this.database = database;
    }

    @Override
    public void update(Device device) {
        // The transaction works as in insert: any exception rolls the update back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of changed rows, which is discarded here, so updating a
            // missing device is silent.
            this.updateAdapter.handle(device);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Stores a paired TV's new values, such as the client key it issued, by its local id.
     */
    @Override
    public void update(SmartTVDevice device) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The update commits only if handle returns normally, because setTransactionSuccessful
            // follows it.
            this.smartTVUpdateAdapter.handle(device);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the first smart TV whose de_ip equals ip, or null when none does. A null ip is bound
     * as NULL, and since de_ip=NULL is never true in SQL, that case returns null.
     */
    public SmartTVDevice findSmartTVDeviceByIp(String ip) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM device_smart_tv WHERE de_ip=?", 1);
        if (ip == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ip);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_id");
            int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_room_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_type");
            int connectionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_connection_type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_name");
            int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_device_id");
            int ipIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_ip");
            int macIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_mac");
            int clientIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_client_id");
            SmartTVDevice smartTVDevice = null;
            // If several TVs share the address, only the first row the cursor yields is mapped.
            if (cursor.moveToFirst()) {
                smartTVDevice = new SmartTVDevice(cursor.getLong(idIndex), cursor.getLong(roomIdIndex), smartTVTypeConverter.toSmartTVType(cursor.getString(typeIndex)), connectionTypeConverter.toConnectionType(cursor.getString(connectionTypeIndex)), cursor.getString(nameIndex), cursor.getString(deviceIdIndex), cursor.getString(ipIndex), cursor.getString(macIndex), cursor.getString(clientIdIndex));
            }
            return smartTVDevice;
        } finally {
            cursor.close();
            // The query is built for this single call, so it is released right after the cursor
            // closes, unlike the Flow query below.
            query.release();
        }
    }

    /**
     * Emits the non-deleted remotes of one non-deleted device, each paired with its device row and
     * its key list. The query is acquired and bound once here, and each emission re-runs it inside
     * the callable.
     */
    public Flow<List<RemoteWithKeys>> findRemoteWithKeysByDeviceId(long deviceId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT remote.*, device.* FROM remote JOIN device ON de_id=re_device_id WHERE re_device_id=? AND re_deleted=0 AND de_deleted=0", 1);
        query.bindLong(1, deviceId);
        Callable<List<RemoteWithKeys>> callable = new Callable<List<RemoteWithKeys>>() {

            @Override
            public List<RemoteWithKeys> call() {
                // Passing true allows DBUtil to return an in-memory copy of the cursor, which
                // suits the two passes made over the rows below.
                Cursor cursor = DBUtil.query(DeviceDaoImpl.this.database, query, true, null);
                List<RemoteWithKeys> result;
                try {
                    int remoteSyncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "re_sync_id");
                    int remoteCreatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "re_created_at");
                    int remoteModifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "re_modified_at");
                    int remoteDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "re_deleted");
                    int remoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "re_id");
                    int remoteDeviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "re_device_id");
                    int deviceSyncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_sync_id");
                    int deviceCreatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_created_at");
                    int deviceModifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_modified_at");
                    int deviceDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_deleted");
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_id");
                    int deviceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_type");
                    int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_name");
                    // The first pass collects each distinct remote id with an empty key list. For
                    // example, rows for remotes 5, 5 and 7 give {5: [], 7: []}.
                    LongSparseArray<ArrayList<RemoteKey>> keysByRemoteId = new LongSparseArray<>(10);
                    while (cursor.moveToNext()) {
                        long remoteId = cursor.getLong(remoteIdIndex);
                        if (keysByRemoteId.get(remoteId) == null) {
                            keysByRemoteId.put(remoteId, new ArrayList<>());
                        }
                    }
                    // Rewinds before the second pass. Without this, the next moveToNext would find
                    // no rows and the result would be empty.
                    cursor.moveToPosition(-1);
                    // Fills the lists in place, so the second pass finds each remote's keys in the
                    // map without a query per row.
                    fillRemoteKeys(keysByRemoteId);
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Remote remote;
                        // The remote is null only when all six remote columns are NULL. Otherwise
                        // it is built, and a NULL timestamp reaches the converter as null rather
                        // than 0.
                        if (cursor.isNull(remoteSyncIdIndex) && cursor.isNull(remoteCreatedAtIndex) && cursor.isNull(remoteModifiedAtIndex) && cursor.isNull(remoteDeletedIndex) && cursor.isNull(remoteIdIndex) && cursor.isNull(remoteDeviceIdIndex)) {
                            remote = null;
                        } else {
                            String remoteSyncId = cursor.getString(remoteSyncIdIndex);
                            Long remoteCreatedAt = cursor.isNull(remoteCreatedAtIndex) ? null : Long.valueOf(cursor.getLong(remoteCreatedAtIndex));
                            LocalDateTime remoteCreatedAtDate = localDateTimeConverter.toLocalDateTime(remoteCreatedAt);
                            Long remoteModifiedAt = cursor.isNull(remoteModifiedAtIndex) ? null : Long.valueOf(cursor.getLong(remoteModifiedAtIndex));
                            LocalDateTime remoteModifiedAtDate = localDateTimeConverter.toLocalDateTime(remoteModifiedAt);
                            boolean remoteDeleted = cursor.getInt(remoteDeletedIndex) != 0;
                            remote = new Remote(remoteSyncId, remoteCreatedAtDate, remoteModifiedAtDate, remoteDeleted, cursor.getLong(remoteIdIndex), cursor.getLong(remoteDeviceIdIndex));
                        }
                        Device device;
                        // The device follows the same rule and is null only when all seven device
                        // columns are NULL.
                        if (cursor.isNull(deviceSyncIdIndex) && cursor.isNull(deviceCreatedAtIndex) && cursor.isNull(deviceModifiedAtIndex) && cursor.isNull(deviceDeletedIndex) && cursor.isNull(deviceIdIndex) && cursor.isNull(deviceTypeIndex) && cursor.isNull(deviceNameIndex)) {
                            device = null;
                        } else {
                            String deviceSyncId = cursor.getString(deviceSyncIdIndex);
                            Long deviceCreatedAt = cursor.isNull(deviceCreatedAtIndex) ? null : Long.valueOf(cursor.getLong(deviceCreatedAtIndex));
                            LocalDateTime deviceCreatedAtDate = localDateTimeConverter.toLocalDateTime(deviceCreatedAt);
                            Long deviceModifiedAt = cursor.isNull(deviceModifiedAtIndex) ? null : Long.valueOf(cursor.getLong(deviceModifiedAtIndex));
                            LocalDateTime deviceModifiedAtDate = localDateTimeConverter.toLocalDateTime(deviceModifiedAt);
                            boolean deviceDeleted = cursor.getInt(deviceDeletedIndex) != 0;
                            long localId = cursor.getLong(deviceIdIndex);
                            DeviceType deviceType = deviceTypeConverter.toDeviceType(cursor.getString(deviceTypeIndex));
                            device = new Device(deviceSyncId, deviceCreatedAtDate, deviceModifiedAtDate, deviceDeleted, localId, deviceType, cursor.getString(deviceNameIndex));
                        }
                        // Looks up the keys by this row's remote id. An id missing from the map
                        // falls back to a new empty list, so keys is not left null.
                        ArrayList<RemoteKey> remoteKeys = keysByRemoteId.get(cursor.getLong(remoteIdIndex));
                        if (remoteKeys == null) {
                            remoteKeys = new ArrayList<>();
                        }
                        RemoteWithKeys remoteWithKeys = new RemoteWithKeys();
                        remoteWithKeys.remote = remote;
                        remoteWithKeys.device = device;
                        remoteWithKeys.keys = remoteKeys;
                        result.add(remoteWithKeys);
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public void finalize() {
                // The callable may run once per emission, so the shared query is released only
                // when the callable itself is collected.
                query.release();
            }
        };
        // The flow re-runs the callable whenever remote_key, remote or device changes. false means
        // the callable does not run inside a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"remote_key", "remote", "device"}, callable);
    }

    /**
     * Returns the device with this sync id, or null if there is none. de_deleted is not filtered,
     * so deleted devices are returned too. A null syncId matches no row.
     */
    public Device findDeviceBySyncId(String syncId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE de_sync_id=?", 1);
        if (syncId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, syncId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_sync_id");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_created_at");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_modified_at");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_deleted");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_name");
            Device device = null;
            if (cursor.moveToFirst()) {
                // Timestamps are checked with isNull first, so NULL becomes a null date instead of
                // passing 0 from getLong to the converter.
                device = new Device(cursor.getString(syncIdIndex), localDateTimeConverter.toLocalDateTime(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))), localDateTimeConverter.toLocalDateTime(cursor.isNull(modifiedAtIndex) ? null : Long.valueOf(cursor.getLong(modifiedAtIndex))), cursor.getInt(deletedIndex) != 0, cursor.getLong(idIndex), deviceTypeConverter.toDeviceType(cursor.getString(typeIndex)), cursor.getString(nameIndex));
            }
            return device;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Maps the same columns as findDeviceBySyncId but keyed by de_id, returning null when no row
     * has this id and including deleted devices.
     */
    public Device findDeviceById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE de_id=?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_sync_id");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_created_at");
            int modifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_modified_at");
            int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_deleted");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "de_name");
            Device device = null;
            if (cursor.moveToFirst()) {
                device = new Device(cursor.getString(syncIdIndex), localDateTimeConverter.toLocalDateTime(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))), localDateTimeConverter.toLocalDateTime(cursor.isNull(modifiedAtIndex) ? null : Long.valueOf(cursor.getLong(modifiedAtIndex))), cursor.getInt(deletedIndex) != 0, cursor.getLong(idIndex), deviceTypeConverter.toDeviceType(cursor.getString(typeIndex)), cursor.getString(nameIndex));
            }
            return device;
        } finally {
            cursor.close();
            query.release();
        }
    }


    /**
     * Adds to each list in keysByRemoteId the remote_key rows whose rk_remote_id is that list's
     * key. The map's keys stay unchanged, ids with no matching rows keep their lists as they were,
     * and an empty map does nothing.
     */
    public final void fillRemoteKeys(LongSparseArray<ArrayList<RemoteKey>> keysByRemoteId) {
        if (!keysByRemoteId.isEmpty()) {
            // Large maps are handled in batches of 999 keys.
            if (keysByRemoteId.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                LongSparseArray<ArrayList<RemoteKey>> batch = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                int size = keysByRemoteId.size();
                int batchCount = 0;
                // Copies entries into batches and recurses on each one, and every batch is small
                // enough for the single-query path. The batches hold the caller's own list
                // objects, so filling them fills the original map. For example, 2500 ids give
                // batches of 999, 999 and 502, the last sent by the check after the loop.
                for (int index = 0; index < size; index++) {
                    batch.put(keysByRemoteId.keyAt(index), keysByRemoteId.valueAt(index));
                    batchCount++;
                    if (batchCount == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        fillRemoteKeys(batch);
                        batch = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                        batchCount = 0;
                    }
                }
                if (batchCount > 0) {
                    fillRemoteKeys(batch);
                    return;
                }
                return;
            }
            // Builds one IN query with a placeholder per remote id. For example, three ids give IN
            // (?,?,?).
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SELECT `rk_id`,`rk_remote_id`,`rk_command`,`rk_sequence` FROM `remote_key` WHERE `rk_remote_id` IN (");
            int inputSize = keysByRemoteId.size();
            StringUtil.appendPlaceholders(stringBuilder, inputSize);
            stringBuilder.append(")");
            RoomSQLiteQuery remoteSQLiteQuery = RoomSQLiteQuery.acquire(stringBuilder.toString(), inputSize);
            // argIndex starts at 1 because SQLite parameters are 1-based. Keys are bound in map
            // order, and once all are bound the else branch runs the query and returns.
            int argIndex = 1;
            int keyIndex = 0;
            while (true) {
                if (keyIndex < keysByRemoteId.size()) {
                    remoteSQLiteQuery.bindLong(argIndex, keysByRemoteId.keyAt(keyIndex));
                    argIndex++;
                    keyIndex++;
                } else {
                    Cursor cursor = DBUtil.query(this.database, remoteSQLiteQuery, false, null);
                    try {
                        // getColumnIndex returns -1 for a missing column instead of throwing.
                        // Without rk_remote_id, rows cannot be matched to lists, so nothing is
                        // filled.
                        int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "rk_remote_id");
                        if (itemKeyIndex == -1) {
                            return;
                        }
                        int idColumn = CursorUtil.getColumnIndex(cursor, "rk_id");
                        int remoteIdColumn = CursorUtil.getColumnIndex(cursor, "rk_remote_id");
                        int commandColumn = CursorUtil.getColumnIndex(cursor, "rk_command");
                        int sequenceColumn = CursorUtil.getColumnIndex(cursor, "rk_sequence");
                        while (cursor.moveToNext()) {
                            // Rows whose remote id is not a key of this map are skipped.
                            ArrayList<RemoteKey> remoteKeys = keysByRemoteId.get(cursor.getLong(itemKeyIndex));
                            if (remoteKeys != null) {
                                // Each missing column falls back to a default: 0 for the ids and
                                // null for the command and sequence.
                                long remoteId = 0L;
                                long keyId;
                                if (idColumn == -1) {
                                    keyId = 0L;
                                } else {
                                    keyId = cursor.getLong(idColumn);
                                }
                                if (remoteIdColumn != -1) {
                                    remoteId = cursor.getLong(remoteIdColumn);
                                }
                                RemoteCommand remoteCommand;
                                if (commandColumn == -1) {
                                    remoteCommand = null;
                                } else {
                                    remoteCommand = remoteCommandConverter.toRemoteCommand(cursor.getString(commandColumn));
                                }
                                remoteKeys.add(new RemoteKey(keyId, remoteId, remoteCommand, sequenceColumn == -1 ? null : cursor.getString(sequenceColumn)));
                            }
                        }
                        return;
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
    }
}
