/*
 * Room data access for the channel table. Each insert or update runs in its own transaction
 * through an adapter, and both adapters share bindChannel, so they write the same nine columns.
 * getBySyncId queries once and frees its statement straight away. channels and currentChannel
 * return Observables that re-run one bound statement whenever Room reports a change to their
 * tables.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import pl.com.obralio.dci.domain.Channel;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;

/**
 * DAO over channel, joined with room_channel for the LCNs and with current_channel for the
 * current channel (read through ChannelWithLcnLoader).
 */
public final class ChannelDaoImpl implements ChannelDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;
    public final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;
    /**
     * A single converter serves every bind and read here, so created and modified times round-trip
     * through one long encoding.
     */
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();

    public ChannelDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a local id of 0 into NULL, so a channel not yet stored is
                // never written with a literal id of 0; OR ABORT makes a constraint failure throw
                // and undo this statement.
                return "INSERT OR ABORT INTO `channel` (`ch_sync_id`,`ch_created_at`,`ch_modified_at`,`ch_deleted`,`ch_id`,`ch_name`,`ch_sid`,`ch_logo`,`ch_being_detected`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                bindChannel(stmt, value);
            }
        };
        this.__updateAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `channel` SET `ch_sync_id` = ?,`ch_created_at` = ?,`ch_modified_at` = ?,`ch_deleted` = ?,`ch_id` = ?,`ch_name` = ?,`ch_sid` = ?,`ch_logo` = ?,`ch_being_detected` = ? WHERE `ch_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                bindChannel(stmt, value);
                // The WHERE uses the same local id written to ch_id at position 5, so an update
                // rewrites its own row in place and an id with no row changes nothing.
                stmt.bindLong(10, value.getLocalId());
            }
        };
    }

    /**
     * Fills parameters 1 to 9 in the column order both SQL strings list. Example: deleted true and
     * beingDetected false bind 1 at position 4 and 0 at position 9.
     */
    final void bindChannel(SupportSQLiteStatement stmt, Channel value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, dateConverter.fromLocalDateTime(value.getCreatedAt()));
        stmt.bindLong(3, dateConverter.fromLocalDateTime(value.getModifiedAt()));
        stmt.bindLong(4, value.getDeleted() ? 1 : 0);
        stmt.bindLong(5, value.getLocalId());
        stmt.bindString(6, value.getName());
        stmt.bindLong(7, value.getSid());
        // Logo is the only value bound with a null branch; a null logo is stored as SQL NULL.
        if (value.getLogo() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getLogo());
        }
        stmt.bindLong(9, value.getBeingDetected() ? 1 : 0);
    }

    @Override
    public long insert(final Channel channel) {
        // Room throws if this blocking call runs on a thread holding a suspending transaction;
        // checking before beginTransaction leaves nothing open.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the insert back; otherwise the new row id is returned once commit is marked.
            final long _result = __insertionAdapterOfChannel.insertAndReturnId(channel);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final Channel channel) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the count of changed rows, which is dropped here, so a caller cannot
            // tell whether any row matched.
            __updateAdapterOfChannel.handle(channel);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Observable<List<ChannelWithLcn>> channels(final long roomId) {
        // Inner joins and the two deleted=0 filters keep only live channels still linked to the
        // room; ascending rc_lcn turns stored LCNs 3, 1, 2 into the order 1, 2, 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ch_id, ch_sync_id, ch_name, ch_logo, ch_being_detected, rc_lcn FROM room_channel JOIN channel ON ch_id=rc_channel_id WHERE rc_room_id=? AND rc_deleted=0 AND ch_deleted=0 ORDER BY rc_lcn ASC", 1);
        _statement.bindLong(1, roomId);
        // Watches exactly the two tables the query reads; a change to either re-runs call with the
        // roomId bound above, which stays fixed for the Observable's life.
        return RxRoom.createObservable(database, false, new String[]{"room_channel", "channel"}, new Callable<List<ChannelWithLcn>>() {
            @Override
            public List<ChannelWithLcn> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_id");
                    final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_sync_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
                    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_logo");
                    final int _cursorIndexOfBeingDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_being_detected");
                    final int _cursorIndexOfLcn = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_lcn");
                    final List<ChannelWithLcn> _result = new ArrayList<ChannelWithLcn>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The final ChannelWithLcn argument is always null from this query, and
                        // any non-zero ch_being_detected reads as true.
                        _result.add(new ChannelWithLcn(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfSyncId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfLogo), _cursor.getInt(_cursorIndexOfBeingDetected) != 0, _cursor.getInt(_cursorIndexOfLcn), null));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Every re-run reuses this bound statement, so it goes back to Room's pool only when
            // the callable is finalized, never after one call.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Channel getBySyncId(final String syncId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE ch_sync_id=?", 1);
        // A null syncId binds SQL NULL, and ch_sync_id=NULL is never true, so null input returns
        // null.
        if (syncId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, syncId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_sync_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_deleted");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
            final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_sid");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_logo");
            final int _cursorIndexOfBeingDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_being_detected");
            Channel _result = null;
            // Only the first row is mapped; other rows with the same sync id are ignored, and no
            // row leaves the result null.
            if (_cursor.moveToFirst()) {
                _result = new Channel(_cursor.getString(_cursorIndexOfSyncId), dateConverter.toLocalDateTime(_cursor.getLong(_cursorIndexOfCreatedAt)), dateConverter.toLocalDateTime(_cursor.getLong(_cursorIndexOfModifiedAt)), _cursor.getInt(_cursorIndexOfDeleted) != 0, _cursor.getLong(_cursorIndexOfLocalId), _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfSid), _cursor.getString(_cursorIndexOfLogo), _cursor.getInt(_cursorIndexOfBeingDetected) != 0);
            }
            return _result;
        } finally {
            // A one-shot statement, so it is released right after use; the finally still returns
            // it to the pool if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits nothing while the room has no current channel, or its channel is not in the room.
     */
    @Override
    public Observable<ChannelWithLcn> currentChannel(final long roomId) {
        // The inner joins require the current channel to exist and be linked to the same room; the
        // LEFT JOIN keeps the row when cc_previous_channel_id is NULL or matches nothing, leaving
        // the prev columns NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channel.ch_id, channel.ch_sync_id, channel.ch_name, channel.ch_logo, channel.ch_being_detected, rc_lcn, previous.ch_id AS prev_ch_id, previous.ch_sync_id AS prev_ch_sync_id FROM current_channel JOIN channel ON channel.ch_id=cc_channel_id JOIN room_channel ON rc_room_id=cc_room_id AND rc_channel_id=cc_channel_id LEFT JOIN channel AS previous ON previous.ch_id=cc_previous_channel_id WHERE cc_room_id=?", 1);
        _statement.bindLong(1, roomId);
        // The alias previous reads the channel table, already in the observed list. Row mapping is
        // handed to ChannelWithLcnLoader along with this DAO and the bound statement.
        return RxRoom.createObservable(database, false, new String[]{"current_channel", "channel", "room_channel"}, new ChannelWithLcnLoader(this, _statement));
    }
}
