/*
 * Room data access for channel_set, built the same way as the channel DAO. Each insert or update
 * runs in its own transaction through adapters that share one bind routine, and getBySyncId reads
 * a single row on the calling thread. Timestamps pass through a LocalDateTimeConverter, and
 * deleted is stored as 1 or 0.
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

import pl.com.obralio.dci.domain.ChannelSet;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;

/**
 * DAO over channel_set.
 */
public final class ChannelSetDao_Impl implements ChannelSetDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ChannelSet> __insertionAdapterOfChannelSet;
    public final EntityDeletionOrUpdateAdapter<ChannelSet> __updateAdapterOfChannelSet;
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();

    public ChannelSetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannelSet = new EntityInsertionAdapter<ChannelSet>(__db) {
            @Override
            public String createQuery() {
                // A local id of 0 is sent through nullif as NULL; OR ABORT turns a constraint
                // failure into an exception that undoes this statement.
                return "INSERT OR ABORT INTO `channel_set` (`cs_sync_id`,`cs_created_at`,`cs_modified_at`,`cs_deleted`,`cs_id`,`cs_name`) VALUES (?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelSet value) {
                bindChannelSet(stmt, value);
            }
        };
        this.__updateAdapterOfChannelSet = new EntityDeletionOrUpdateAdapter<ChannelSet>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `channel_set` SET `cs_sync_id` = ?,`cs_created_at` = ?,`cs_modified_at` = ?,`cs_deleted` = ?,`cs_id` = ?,`cs_name` = ? WHERE `cs_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelSet value) {
                bindChannelSet(stmt, value);
                // Parameter 7 repeats the local id for the WHERE, so an update touches only the
                // row already holding that id and writes the same value back to cs_id.
                stmt.bindLong(7, value.getLocalId());
            }
        };
    }

    /**
     * Binds positions 1 to 6 in the order both SQL strings list; a column moved in either string
     * must move here too.
     */
    final void bindChannelSet(SupportSQLiteStatement stmt, ChannelSet value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, dateConverter.fromLocalDateTime(value.getCreatedAt()));
        stmt.bindLong(3, dateConverter.fromLocalDateTime(value.getModifiedAt()));
        stmt.bindLong(4, value.getDeleted() ? 1 : 0);
        stmt.bindLong(5, value.getLocalId());
        stmt.bindString(6, value.getName());
    }

    @Override
    public long insert(final ChannelSet channelSet) {
        // Fails fast on a thread holding a suspending transaction, before any transaction is
        // opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Commit happens only if the insert returns; an exception skips
            // setTransactionSuccessful, and endTransaction then rolls back.
            final long _result = __insertionAdapterOfChannelSet.insertAndReturnId(channelSet);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ChannelSet channelSet) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of updated rows is discarded, so an entity with no matching row passes
            // silently.
            __updateAdapterOfChannelSet.handle(channelSet);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ChannelSet getBySyncId(final String syncId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_set WHERE cs_sync_id=?", 1);
        // Null binds SQL NULL, which cs_sync_id=? never matches, so null input yields null.
        if (syncId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, syncId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "cs_sync_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cs_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cs_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "cs_deleted");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "cs_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "cs_name");
            ChannelSet _result = null;
            // Only the first matching row is mapped; with no match the result stays null.
            if (_cursor.moveToFirst()) {
                _result = new ChannelSet(_cursor.getString(_cursorIndexOfSyncId), dateConverter.toLocalDateTime(_cursor.getLong(_cursorIndexOfCreatedAt)), dateConverter.toLocalDateTime(_cursor.getLong(_cursorIndexOfModifiedAt)), _cursor.getInt(_cursorIndexOfDeleted) != 0, _cursor.getLong(_cursorIndexOfLocalId), _cursor.getString(_cursorIndexOfName));
            }
            return _result;
        } finally {
            // Cursor and pooled statement are freed in finally, even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
