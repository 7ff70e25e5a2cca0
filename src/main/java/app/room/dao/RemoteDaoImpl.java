/*
 * Stores remotes and their key sequences and looks a remote up either by local id or by sync id.
 * The constructor builds three adapters: a remote insert that aborts on conflict, a remote-key
 * insert that replaces on conflict, and a remote update keyed on the local id. Each write runs in
 * its own transaction, and the two lookups block the caller and return null when no row matches.
 * Dates and remote commands are converted to column values through the converters held in fields.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.LocalDateTime;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.Remote;
import pl.com.obralio.dci.domain.RemoteCommandConverter;
import pl.com.obralio.dci.domain.RemoteKey;

public final class RemoteDaoImpl implements RemoteDao {
    public final RoomDatabase __db;
    /**
     * The remote and remote-key adapters share this database but write different tables, remote
     * and remote_key.
     */
    public final EntityInsertionAdapter<Remote> __insertionAdapterOfRemote;
    public final EntityInsertionAdapter<RemoteKey> __insertionAdapterOfRemoteKey;
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();
    /**
     * Turns a key's command into the string stored in rk_command.
     */
    public final RemoteCommandConverter remoteCommandConverter = new RemoteCommandConverter();
    public final EntityDeletionOrUpdateAdapter<Remote> __updateAdapterOfRemote;
    public RemoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRemote = new EntityInsertionAdapter<Remote>(__db) {
            @Override
            public String createQuery() {
                // A local id of 0 becomes NULL through nullif, so SQLite assigns the re_id. OR
                // ABORT makes a conflicting insert throw instead of overwriting the existing
                // remote.
                return "INSERT OR ABORT INTO `remote` (`re_sync_id`,`re_created_at`,`re_modified_at`,`re_deleted`,`re_id`,`re_device_id`) VALUES (?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Remote value) {
                // getId fills re_sync_id; the numeric local key comes from getLocalId at position
                // 5.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                final Long _tmp = dateConverter.fromLocalDateTime(value.getCreatedAt());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                final Long _tmp_1 = dateConverter.fromLocalDateTime(value.getModifiedAt());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp_1);
                }
                // The deleted flag is stored as 1 or 0; getRemote and getRemoteBySyncId read any
                // non-zero value as true.
                final int _tmp_2 = value.getDeleted() ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                stmt.bindLong(5, value.getLocalId());
                stmt.bindLong(6, value.getDeviceId());
            }
        };
        this.__insertionAdapterOfRemoteKey = new EntityInsertionAdapter<RemoteKey>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any existing row that clashes on a key or unique constraint
                // and then inserts the new one. For example, inserting a key with rk_id 3 when row
                // 3 exists replaces row 3 rather than failing. An id of 0 again lets SQLite assign
                // rk_id.
                return "INSERT OR REPLACE INTO `remote_key` (`rk_id`,`rk_remote_id`,`rk_command`,`rk_sequence`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RemoteKey value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getRemoteId());
                // A null result from the converter is stored as NULL in rk_command.
                final String _tmp = remoteCommandConverter.fromRemoteCommand(value.getCommand());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                // A null sequence is stored as NULL.
                if (value.getSequence() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSequence());
                }
            }
        };
        this.__updateAdapterOfRemote = new EntityDeletionOrUpdateAdapter<Remote>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, re_id included, and the target row is chosen by the
                // local id bound at position 7.
                return "UPDATE OR ABORT `remote` SET `re_sync_id` = ?,`re_created_at` = ?,`re_modified_at` = ?,`re_deleted` = ?,`re_id` = ?,`re_device_id` = ? WHERE `re_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Remote value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                final Long _tmp = dateConverter.fromLocalDateTime(value.getCreatedAt());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                final Long _tmp_1 = dateConverter.fromLocalDateTime(value.getModifiedAt());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp_1);
                }
                final int _tmp_2 = value.getDeleted() ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                stmt.bindLong(5, value.getLocalId());
                stmt.bindLong(6, value.getDeviceId());
                // Binds the WHERE key; when no remote has this local id the update changes nothing
                // and does not throw.
                stmt.bindLong(7, value.getLocalId());
            }
        };
    }

    @Override
    public void update(final Remote remote) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle's count of changed rows is discarded; an exception skips
            // setTransactionSuccessful, so endTransaction rolls the update back.
            __updateAdapterOfRemote.handle(remote);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final Remote remote) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the id of the inserted remote; a conflict throws out of the transaction.
            final long _result = __insertionAdapterOfRemote.insertAndReturnId(remote);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final RemoteKey key) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Goes through the replacing adapter, so storing a key that conflicts succeeds and
            // returns the id of the row now in place.
            final long _result = __insertionAdapterOfRemoteKey.insertAndReturnId(key);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    public Remote getRemote(final long id) {
        // SELECT * is mapped by column name, so the order of the table's columns does not matter.
        final String _sql = "SELECT * FROM remote WHERE re_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_sync_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "re_deleted");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_device_id");
            final Remote _result;
            // Reads only the first row; with no match the result is null.
            if(_cursor.moveToFirst()) {
                final String _tmpSyncId;
                _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final LocalDateTime _tmpCreatedAt;
                _tmpCreatedAt = dateConverter.toLocalDateTime(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
                }
                final LocalDateTime _tmpModifiedAt;
                _tmpModifiedAt = dateConverter.toLocalDateTime(_tmp_1);
                final boolean _tmpDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_2 != 0;
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result = new Remote(_tmpSyncId,_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted,_tmpLocalId,_tmpDeviceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the pooled statement are released even when mapping throws.
            _statement.release();
        }
    }

    public Remote getRemoteBySyncId(final String syncId) {
        // In SQL, re_sync_id=NULL is never true, so a null syncId bound as NULL finds no row and
        // the method returns null.
        final String _sql = "SELECT * FROM remote WHERE re_sync_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (syncId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, syncId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_sync_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "re_deleted");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_device_id");
            final Remote _result;
            // Same mapping as getRemote; if several remotes share a sync id, only the first row
            // SQLite returns is used.
            if(_cursor.moveToFirst()) {
                final String _tmpSyncId;
                _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final LocalDateTime _tmpCreatedAt;
                _tmpCreatedAt = dateConverter.toLocalDateTime(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
                }
                final LocalDateTime _tmpModifiedAt;
                _tmpModifiedAt = dateConverter.toLocalDateTime(_tmp_1);
                final boolean _tmpDeleted;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_2 != 0;
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result = new Remote(_tmpSyncId,_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted,_tmpLocalId,_tmpDeviceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes back to the pool right after this one use, whatever happens while
            // reading the cursor.
            _statement.release();
        }
    }
}
