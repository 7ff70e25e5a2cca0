/*
 * Stores and reads sync_status rows, each holding a profile id, an entity string, a query string
 * and a last-sync time. Insert and update share one binder for the first five placeholders, and
 * update adds the id as a sixth for its WHERE clause. Each write runs in its own transaction.
 * getSyncStatus matches all three key values and maps the first matching row, or returns null.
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

import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.SyncStatus;

/**
 * DAO over sync_status, one row per profile, entity and query.
 */
public final class SyncStatusDao_Impl implements SyncStatusDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SyncStatus> __insertionAdapterOfSyncStatus;
    public final EntityDeletionOrUpdateAdapter<SyncStatus> __updateAdapterOfSyncStatus;
    /**
     * Converts lastSync to a Long on write and back to a LocalDateTime on read.
     */
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();

    public SyncStatusDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSyncStatus = new EntityInsertionAdapter<SyncStatus>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so when sy_id is an integer primary key
                // a status built with id 0 gets a key chosen by the database.
                return "INSERT OR ABORT INTO `sync_status` (`sy_id`,`sy_profile_id`,`sy_entity`,`sy_query`,`sy_last_sync`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncStatus value) {
                // Delegates to the shared binder so that insert and update bind placeholders 1 to
                // 5 the same way.
                bindSyncStatus(stmt, value);
            }
        };
        this.__updateAdapterOfSyncStatus = new EntityDeletionOrUpdateAdapter<SyncStatus>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `sync_status` SET `sy_id` = ?,`sy_profile_id` = ?,`sy_entity` = ?,`sy_query` = ?,`sy_last_sync` = ? WHERE `sy_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SyncStatus value) {
                bindSyncStatus(stmt, value);
                // Placeholder 6 is the WHERE key; placeholder 1 writes the same id back to itself.
                stmt.bindLong(6, value.getId());
            }
        };
    }

    /**
     * entity and query must be non-null, since bindString rejects null. lastSync must convert to a
     * non-null Long, since the value is unboxed for bindLong.
     */
    final void bindSyncStatus(SupportSQLiteStatement stmt, SyncStatus value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProfileId());
        stmt.bindString(3, value.getEntity());
        stmt.bindString(4, value.getQuery());
        stmt.bindLong(5, dateConverter.fromLocalDateTime(value.getLastSync()));
    }

    /**
     * Returns the row id reported by the insert adapter; on a constraint clash, the abort throws
     * and the transaction is rolled back.
     */
    @Override
    public long insert(final SyncStatus status) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfSyncStatus.insertAndReturnId(status);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final SyncStatus status) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSyncStatus.handle(status);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SyncStatus getSyncStatus(final long profileId, final String entity, final String query) {
        // Binds profile id, entity and query in the order of the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sync_status WHERE sy_profile_id=? AND sy_entity=? AND sy_query=?", 3);
        _statement.bindLong(1, profileId);
        _statement.bindString(2, entity);
        _statement.bindString(3, query);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "sy_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "sy_profile_id");
            final int _cursorIndexOfEntity = CursorUtil.getColumnIndexOrThrow(_cursor, "sy_entity");
            final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "sy_query");
            final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sy_last_sync");
            SyncStatus _result = null;
            // Only the first matching row is mapped; with no match, null is returned.
            if (_cursor.moveToFirst()) {
                // Arguments follow the column order id, profile id, entity, query and last sync,
                // with the time passed through the converter.
                _result = new SyncStatus(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfProfileId), _cursor.getString(_cursorIndexOfEntity), _cursor.getString(_cursorIndexOfQuery), dateConverter.toLocalDateTime(_cursor.getLong(_cursorIndexOfLastSync)));
            }
            return _result;
        } finally {
            // The cursor and statement are released on every path, including the return from
            // inside the try block.
            _cursor.close();
            _statement.release();
        }
    }
}
