/*
 * Maps RoomServiceProviderChannelSet entities to the room_service_provider_channel_set table
 * through Room's adapter and query helpers. The constructor builds one insert adapter and one
 * update adapter over the shared database. Each binds the entity's six columns in the same order,
 * passing timestamps through the shared dateConverter. insert and update each wrap their adapter
 * call in a transaction. findByProviderAndSet runs a pooled query, reads the first matching row
 * back into a new entity, then releases the cursor and the statement.
 */
package app.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import org.threeten.bp.LocalDateTime;
import android.database.Cursor;

import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.RoomServiceProviderChannelSet;

public final class RoomServiceProviderChannelSetDaoImpl implements RoomServiceProviderChannelSetDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<RoomServiceProviderChannelSet> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<RoomServiceProviderChannelSet> updateAdapter;

    /**
     * Shared by both adapters and the lookup: it turns a LocalDateTime into a Long and back, and a
     * null Long is written or read as SQL NULL.
     */
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();

    public RoomServiceProviderChannelSetDaoImpl(final RoomDatabase database) {

        this.database = database;

        this.insertAdapter = new EntityInsertionAdapter<RoomServiceProviderChannelSet>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity without a key yet is not
                // stored with key 0; OR ABORT makes a constraint violation fail the statement.
                return "INSERT OR ABORT INTO `room_service_provider_channel_set` (`rspcs_id`,`rspcs_room_service_provider_id`,`rspcs_channel_set_id`,`rspcs_created_at`,`rspcs_modified_at`,`rspcs_deleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RoomServiceProviderChannelSet set) {

                // Placeholders are bound by position, so this order must follow the column list in
                // createQuery.
                statement.bindLong(1, set.getId());
                statement.bindLong(2, set.getRoomServiceProviderId());
                statement.bindLong(3, set.getChannelSetId());

                final Long createdAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getCreatedAt());

                if(createdAt == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, createdAt.longValue());
                }

                final Long modifiedAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getModifiedAt());

                if(modifiedAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, modifiedAt.longValue());
                }

                // The boolean is stored as 1 or 0, and findByProviderAndSet reads any non-zero
                // value back as true.
                statement.bindLong(6, set.getDeleted() ? 1L : 0L);
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RoomServiceProviderChannelSet>(database) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on rspcs_id, and SET writes rspcs_id from the same
                // getter, so this adapter cannot change a row's key and only touches a row whose
                // id already exists.
                return "UPDATE OR ABORT `room_service_provider_channel_set` SET `rspcs_id` = ?,`rspcs_room_service_provider_id` = ?,`rspcs_channel_set_id` = ?,`rspcs_created_at` = ?,`rspcs_modified_at` = ?,`rspcs_deleted` = ? WHERE `rspcs_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RoomServiceProviderChannelSet set) {

                statement.bindLong(1, set.getId());
                statement.bindLong(2, set.getRoomServiceProviderId());
                statement.bindLong(3, set.getChannelSetId());

                final Long createdAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getCreatedAt());

                if(createdAt == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, createdAt.longValue());
                }

                final Long modifiedAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getModifiedAt());

                if(modifiedAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, modifiedAt.longValue());
                }

                statement.bindLong(6, set.getDeleted() ? 1L : 0L);

                // Fills the WHERE placeholder with the same id that was bound to position 1.
                statement.bindLong(7, set.getId());
            }
        };
    }

    @Override
    public long insert(final RoomServiceProviderChannelSet set) {

        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();

        this.database.beginTransaction();

        long id;

        // The finally block runs endTransaction() even when the adapter throws. setTransactionSuccessful() is reached only after a
        // normal return.
        try {
            // Returns the row id SQLite gives the new row, which insert hands back to the caller.
            id = this.insertAdapter.insertAndReturnId(set);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return id;
    }

    @Override
    public void update(final RoomServiceProviderChannelSet set) {

        this.database.assertNotSuspendingTransaction();

        this.database.beginTransaction();

        try {
            // The changed-row count that handle returns is dropped, so an id with no matching row
            // updates nothing and raises no error here.
            this.updateAdapter.handle(set);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public RoomServiceProviderChannelSet findByProviderAndSet(long roomServiceProviderId, long channelSetId) {

        final String _sql = "SELECT * FROM room_service_provider_channel_set WHERE rspcs_room_service_provider_id=? AND rspcs_channel_set_id=?";

        // Takes a pooled query sized for two arguments, matching the two placeholders; it must be
        // handed back with release().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

        int _argIndex = 1;

        _statement.bindLong(_argIndex, roomServiceProviderId);

        _argIndex = 2;

        _statement.bindLong(_argIndex, channelSetId);

        this.database.assertNotSuspendingTransaction();

        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement,false,null);

        RoomServiceProviderChannelSet result = null;

        try {

            // Column indexes are looked up once by name, and a missing column throws before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rspcs_id");
            final int _cursorIndexOfRoomServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rspcs_room_service_provider_id");
            final int _cursorIndexOfChannelSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "rspcs_channel_set_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rspcs_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rspcs_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "rspcs_deleted");

            // Only the first matching row is read. With no match, result stays null, and with
            // several matches the rest are ignored; for example, provider 3 and set 7 with no
            // stored row give null.
            if (_cursor.moveToFirst()) {

                final long id = _cursor.getLong(_cursorIndexOfId);
                final long _tmpRoomServiceProviderId = _cursor.getLong(_cursorIndexOfRoomServiceProviderId);
                final long _tmpChannelSetId = _cursor.getLong(_cursorIndexOfChannelSetId);
                final Long _tmp;

                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }

                final LocalDateTime _tmpCreatedAt = dateConverter.toLocalDateTime(_tmp);

                final Long _tmpModified;

                if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                    _tmpModified = null;
                } else {
                    _tmpModified = _cursor.getLong(_cursorIndexOfModifiedAt);
                }

                final LocalDateTime _tmpModifiedAt = dateConverter.toLocalDateTime(_tmpModified);

                final boolean _tmpDeleted;

                final int _tmpDeletedValue = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmpDeletedValue != 0;

                result = new RoomServiceProviderChannelSet(id, _tmpRoomServiceProviderId, _tmpChannelSetId, _tmpCreatedAt, _tmpModifiedAt, _tmpDeleted);
            }

        } finally {

            // Closing the cursor and releasing the statement in finally gives both back even when
            // reading a row throws.
            _cursor.close();

            _statement.release();
        }

        return result;
    }
}
