/*
 * Reads and writes room_channel rows for the RoomChannelDao contract through one RoomDatabase. The
 * constructor builds three statements once: an insert adapter, an update adapter that finds a row
 * by room id and channel id, and a shared lcn update. The public methods reuse these statements.
 * Each write first calls assertNotSuspendingTransaction, then runs between beginTransaction and
 * endTransaction, so a throw before setTransactionSuccessful rolls it back. The two lookups map
 * each column by name into a RoomChannel, pass timestamps through the shared dateConverter, and
 * return null when nothing matches.
 */
package app.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import org.threeten.bp.LocalDateTime;
import android.database.Cursor;

import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.RoomChannel;

/**
 * Data access for room_channel rows, which are identified by the pair of room id and channel id
 * rather than by a single id column.
 */
public final class RoomChannelDaoImpl implements RoomChannelDao {
    /**
     * Every statement and query here runs against this database, and every write opens and closes
     * its transaction on it.
     */
    public final RoomDatabase db;

    /**
     * Built once in the constructor and used only by insert(); INSERT OR ABORT makes a constraint
     * clash throw instead of replacing the existing row.
     */
    public final EntityInsertionAdapter<RoomChannel> insertAdapter;

    /**
     * Used only by update(); a RoomChannel whose key pair matches no row changes nothing and
     * raises no error.
     */
    public final EntityDeletionOrUpdateAdapter<RoomChannel> updateAdapter;

    /**
     * Lent out by acquire() and handed back by release() around each changeLcn() call, so the
     * compiled statement is reused between calls.
     */
    public final SharedSQLiteStatement updateLcnStatement;

    /**
     * One converter serves both adapters and both lookups, so timestamps are written and read back
     * with the same mapping.
     */
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();

    /**
     * Only builds the adapters and the shared statement; no query runs here.
     */
    public RoomChannelDaoImpl(final RoomDatabase db) {

        this.db = db;

        // Inserts one RoomChannel with all six columns, including both key columns supplied by the
        // caller.
        this.insertAdapter = new EntityInsertionAdapter<RoomChannel>(db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 6 follow this column list, so the binder below must bind
                // values in this exact order.
                return "INSERT OR ABORT INTO `room_channel` (`rc_created_at`,`rc_modified_at`,`rc_deleted`,`rc_room_id`,`rc_channel_id`,`rc_lcn`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RoomChannel channel) {

                // The timestamp becomes a Long through the shared converter before binding, which
                // is the mapping findChannel reverses.
                final Long createdAt = RoomChannelDaoImpl.this.dateConverter.fromLocalDateTime(channel.getCreatedAt());

                // The converter can return null, so a missing timestamp takes its own branch
                // instead of being bound as a number.
                if(createdAt == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, createdAt.longValue());
                }

                // Same null handling as createdAt, on placeholder 2.
                final Long modifiedAt = RoomChannelDaoImpl.this.dateConverter.fromLocalDateTime(channel.getModifiedAt());

                if(modifiedAt == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, modifiedAt.longValue());
                }

                // Stored as 1 or 0; the lookups read any nonzero value back as true.
                statement.bindLong(3, channel.getDeleted() ? 1L : 0L);
                // Room id and channel id together form the key that update(), changeLcn() and the
                // lookups match on.
                statement.bindLong(4, channel.getRoomId());
                statement.bindLong(5, channel.getChannelId());
                // lcn is bound as a long; the lookups read it back with getInt.
                statement.bindLong(6, channel.getLcn());
            }
        };

        // Rewrites every column of the row matched by the object's own room id and channel id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RoomChannel>(db) {
            @Override
            public String createQuery() {
                // Placeholders 7 and 8 repeat the room id and channel id to find the row by its
                // composite key. SET writes the same two values back, so this statement never
                // moves a row to another key.
                return "UPDATE OR ABORT `room_channel` SET `rc_created_at` = ?,`rc_modified_at` = ?,`rc_deleted` = ?,`rc_room_id` = ?,`rc_channel_id` = ?,`rc_lcn` = ? WHERE `rc_room_id` = ? AND `rc_channel_id` = ?";
            }

            // Placeholders 1 to 6 are bound exactly as in the insert binder, then 7 and 8 supply
            // the WHERE key.
            @Override
            public void bind(SupportSQLiteStatement statement, RoomChannel channel) {

                final Long createdAt = RoomChannelDaoImpl.this.dateConverter.fromLocalDateTime(channel.getCreatedAt());

                if(createdAt == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, createdAt.longValue());
                }

                final Long modifiedAt = RoomChannelDaoImpl.this.dateConverter.fromLocalDateTime(channel.getModifiedAt());

                if(modifiedAt == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, modifiedAt.longValue());
                }

                statement.bindLong(3, channel.getDeleted() ? 1L : 0L);
                statement.bindLong(4, channel.getRoomId());
                statement.bindLong(5, channel.getChannelId());
                statement.bindLong(6, channel.getLcn());
                // These repeat placeholders 4 and 5 so the WHERE clause matches the row being
                // written.
                statement.bindLong(7, channel.getRoomId());
                statement.bindLong(8, channel.getChannelId());
            }
        };

        // One compiled UPDATE shared by all changeLcn() calls.
        this.updateLcnStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Binding order is lcn, modified time, channel id, room id, then room id and lcn
                // again for the subquery. NOT EXISTS turns the update into a no-op when any row in
                // the room already holds that lcn, and that includes the target row itself. For
                // example, if room 7 has channels at lcn 1 and 2, moving either channel to lcn 2
                // changes nothing.
                return "UPDATE room_channel SET rc_lcn=?, rc_modified_at=? WHERE rc_channel_id=? AND rc_room_id=? AND NOT EXISTS (SELECT 1 FROM room_channel rc WHERE rc.rc_room_id=? AND rc.rc_lcn=?)";
            }
        };
    }

    /**
     * Returns the row id that insertAndReturnId reports for the new row; if the insert aborts, the
     * exception propagates after the transaction is rolled back, and nothing is returned.
     */
    @Override
    public long insert(final RoomChannel channel) {

        // Fails before any work when called inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();

        this.db.beginTransaction();

        long id;

        // The finally block runs endTransaction() even when the adapter throws. setTransactionSuccessful() is reached only after the
        // adapter call returns normally.
        try {
            id = this.insertAdapter.insertAndReturnId(channel);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

        return id;
    }

    /**
     * Writes all columns of the matching row inside its own transaction; the count that handle()
     * returns is not passed on to the caller.
     */
    @Override
    public void update(final RoomChannel channel) {

        this.db.assertNotSuspendingTransaction();

        this.db.beginTransaction();

        try {
            this.updateAdapter.handle(channel);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the UPDATE changed: 1 when the channel exists in the room and the
     * new lcn is free there, and 0 otherwise. For example, if room 7 holds lcns 1 and 2, moving
     * channel 3 to lcn 5 returns 1. Once lcn 5 is taken, a second move to 5 returns 0.
     */
    @Override
    public int changeLcn(long roomId, long channelId, int lcn, LocalDateTime modifiedAt) {
        this.db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens, and it is released only in the
        // finally block after the transaction ends.
        final SupportSQLiteStatement _stmt = this.updateLcnStatement.acquire();
        _stmt.bindLong(1, lcn);
        // fromLocalDateTime returns a Long that is unboxed here, so a null conversion throws
        // NullPointerException before the transaction begins.
        _stmt.bindLong(2, dateConverter.fromLocalDateTime(modifiedAt));
        _stmt.bindLong(3, channelId);
        _stmt.bindLong(4, roomId);
        // Room id and lcn are bound again for the NOT EXISTS subquery's own placeholders.
        _stmt.bindLong(5, roomId);
        _stmt.bindLong(6, lcn);
        this.db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            // Release comes after endTransaction, so the shared statement is handed back even when
            // the update throws.
            this.updateLcnStatement.release(_stmt);
        }
    }

    /**
     * Returns the first matching row, or null when no row matches.
     */
    @Override
    public RoomChannel findChannel(long roomId, long channelId) {

        // The WHERE clause matches the composite key; if several rows matched, only the first is
        // mapped.
        final String _sql = "SELECT * FROM room_channel WHERE rc_room_id=? AND rc_channel_id=?";

        // Takes a query object sized for two arguments; release() in the finally block hands it
        // back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

        int _argIndex = 1;

        _statement.bindLong(_argIndex, roomId);

        _argIndex = 2;

        _statement.bindLong(_argIndex, channelId);

        this.db.assertNotSuspendingTransaction();

        // Runs without copying the cursor and without a cancellation signal, so this method must
        // close the cursor itself.
        final Cursor _cursor = DBUtil.query(this.db, _statement,false,null);

        RoomChannel result = null;

        try {

            // Indexes are looked up by name, so SELECT * works whatever the column order; a
            // missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_deleted");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_room_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_channel_id");
            final int _cursorIndexOfLcn = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_lcn");

            // With no matching row, moveToFirst() returns false and result stays null.
            if (_cursor.moveToFirst()) {

                final Long _tmp;

                // NULL is checked before getLong so that the converter gets null for a missing
                // timestamp, not a number that a stored value could also produce.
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
                // Any nonzero stored value counts as deleted.
                _tmpDeleted = _tmpDeletedValue != 0;

                final long _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
                final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                // lcn is read back as an int, which matches the int parameter of changeLcn().
                final int _tmpLcn = _cursor.getInt(_cursorIndexOfLcn);

                // Constructor arguments follow the same order as the insert column list.
                result = new RoomChannel(_tmpCreatedAt, _tmpModifiedAt, _tmpDeleted, _tmpRoomId, _tmpChannelId, _tmpLcn);
            }

        } finally {

            // The cursor and statement are released even if reading a column throws.
            _cursor.close();

            _statement.release();
        }

        return result;
    }

    /**
     * Runs the same query with the same mapping as findChannel, including returning null when no
     * row matches.
     */
    public RoomChannel findChannelCopy(long roomId, long channelId) {

        final String _sql = "SELECT * FROM room_channel WHERE rc_room_id=? AND rc_channel_id=?";

        // Same SQL, argument count and binding order as findChannel, so the two must be kept in
        // step when the table changes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

        int _argIndex = 1;

        _statement.bindLong(_argIndex, roomId);

        _argIndex = 2;

        _statement.bindLong(_argIndex, channelId);

        this.db.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(this.db, _statement,false,null);

        RoomChannel result = null;

        try {

            // Each index lookup throws if the result lacks that column.
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_deleted");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_room_id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_channel_id");
            final int _cursorIndexOfLcn = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_lcn");

            if (_cursor.moveToFirst()) {

                final Long _tmp;

                if(_cursor.isNull(_cursorIndexOfCreatedAt)) {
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
                // Any nonzero value reads as deleted, as in findChannel.
                _tmpDeleted = _tmpDeletedValue != 0;

                final long _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
                final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final int _tmpLcn = _cursor.getInt(_cursorIndexOfLcn);

                result = new RoomChannel(_tmpCreatedAt, _tmpModifiedAt, _tmpDeleted, _tmpRoomId, _tmpChannelId, _tmpLcn);
            }

        } finally {

            // The cursor is closed before the statement is released, as in findChannel, and this
            // runs even when mapping throws.
            _cursor.close();
            _statement.release();
        }

        return result;
    }
}
