/*
 * Reads and writes user_profile rows through Room for UserProfileDao. The constructor builds three
 * reusable statements over one database. insert and update each wrap a single adapter call in
 * their own transaction, and both adapters fill columns one to seven through bindProfile. The two
 * queries bind the name when they are called but run only when subscribed. The observed query runs
 * again whenever user_profile or room changes and joins in the profile's current live room.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RxRoom;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.ProfileWithRoom;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.domain.UserProfile;

/**
 * DAO over user_profile. updateTokenStatement stores a new token (parameter 1) for a profile id
 * (parameter 2); SaveProfileTask runs it.
 */
public final class UserProfileDao_Impl implements UserProfileDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;
    public final EntityDeletionOrUpdateAdapter<UserProfile> __updateAdapterOfUserProfile;
    public final SharedSQLiteStatement updateTokenStatement;

    public UserProfileDao_Impl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0, which AuthenticationClient gives every profile it
                // builds, into NULL so that the database picks the id, and insertAndReturnId hands
                // that id back to insert. OR ABORT makes a constraint violation, such as a second
                // row with an existing pr_id, throw instead of replacing the row.
                return "INSERT OR ABORT INTO `user_profile` (`pr_id`,`pr_version`,`pr_name`,`pr_token`,`pr_current_room_id`,`pr_type`,`sync_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfile value) {
                bindProfile(stmt, value);
            }
        };
        this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(db) {
            @Override
            public String createQuery() {
                // Every column is written, including pr_id itself, and the row is matched by
                // parameter 8. A profile whose id has no row changes nothing and raises no error.
                return "UPDATE OR ABORT `user_profile` SET `pr_id` = ?,`pr_version` = ?,`pr_name` = ?,`pr_token` = ?,`pr_current_room_id` = ?,`pr_type` = ?,`sync_id` = ? WHERE `pr_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserProfile value) {
                bindProfile(stmt, value);
                // Columns 1 to 7 come from bindProfile in the same order as for insert, so both
                // queries must keep their column lists in step.
                stmt.bindLong(8, value.getId());
            }
        };
        this.updateTokenStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE user_profile SET pr_token=? WHERE pr_id=?";
            }
        };
    }

    /**
     * Only the token and the current room id can take the NULL path. The id is bound as it is, so
     * an id of 0 reaches nullif on insert but is written literally on update.
     */
    static void bindProfile(SupportSQLiteStatement stmt, UserProfile value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVersion());
        stmt.bindString(3, value.getName());
        if (value.getToken() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getToken());
        }
        if (value.getCurrentRoomId() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, value.getCurrentRoomId());
        }
        stmt.bindString(6, value.getType());
        stmt.bindString(7, value.getSyncId());
    }

    @Override
    public long insert(final UserProfile profile) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // On a constraint failure this throws before setTransactionSuccessful, so
            // endTransaction rolls the insert back and the exception reaches the caller.
            final long _result = __insertionAdapterOfUserProfile.insertAndReturnId(profile);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final UserProfile profile) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The number of rows handle reports is dropped here. A failure skips
            // setTransactionSuccessful, and the update is then rolled back.
            __updateAdapterOfUserProfile.handle(profile);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Completes empty when no profile has this name.
     */
    @Override
    public Maybe<UserProfile> findByName(final String name) {
        // The statement is bound once and each subscription runs it again. It is released only
        // when the callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_profile WHERE pr_name=?", 1);
        // A null name binds NULL, and pr_name=NULL never matches in SQL, so the Maybe always
        // completes empty in that case.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        return Maybe.fromCallable(new Callable<UserProfile>() {
            @Override
            public UserProfile call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // The indices are looked up before moving to a row, so a missing column throws
                    // even when no profile matches.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "pr_id");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "pr_version");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pr_name");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pr_token");
                    final int _cursorIndexOfCurrentRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "pr_current_room_id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "pr_type");
                    final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_id");
                    UserProfile _result = null;
                    // Only the first row is read, and any other profiles with the same name are
                    // ignored. With no row, _result stays null and fromCallable completes empty.
                    if (_cursor.moveToFirst()) {
                        // pr_current_room_id is nullable, so it is checked with isNull and boxed,
                        // because getLong alone cannot report NULL.
                        final Long _tmpCurrentRoomId = _cursor.isNull(_cursorIndexOfCurrentRoomId) ? null : _cursor.getLong(_cursorIndexOfCurrentRoomId);
                        _result = new UserProfile(_cursor.getLong(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfVersion), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfToken), _tmpCurrentRoomId, _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfSyncId));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<ProfileWithRoom>> observeProfileWithRoom(final String name) {
        // ro_deleted=0 sits in the ON clause rather than in WHERE, so a missing or deleted current
        // room still yields the profile row, with all ro_ columns NULL. For example, a profile
        // whose pr_current_room_id is 7 while room 7 has ro_deleted=1 comes back with a null room.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_profile LEFT JOIN room ON ro_id=pr_current_room_id AND ro_deleted=0 WHERE pr_name=?", 1);
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        final LocalDateTimeConverter _dates = new LocalDateTimeConverter();
        // RxRoom emits the first result on subscription and queries again whenever user_profile or
        // room is written. A room switch or a room deletion therefore reaches subscribers.
        return RxRoom.createFlowable(db, false, new String[]{"user_profile", "room"}, new Callable<List<ProfileWithRoom>>() {
            @Override
            public List<ProfileWithRoom> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final List<ProfileWithRoom> _result = new ArrayList<>();
                    // Only the first row is mapped, so the list holds one element, or none when no
                    // profile has the name.
                    if (_cursor.moveToFirst()) {
                        final int _currentRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "pr_current_room_id");
                        final int _roomId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_id");
                        final UserProfile _profile = new UserProfile(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "pr_id")),
                                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pr_version")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pr_name")),
                                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pr_token")), _cursor.isNull(_currentRoomId) ? null : _cursor.getLong(_currentRoomId),
                                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pr_type")), _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sync_id")));
                        VirtualRoom _room = null;
                        // ro_id is NULL exactly when the join found no live room. Because of the
                        // join condition, ro_deleted read below is always 0, so the room's deleted
                        // flag comes out false.
                        if (!_cursor.isNull(_roomId)) {
                            final int _currentChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_current_channel_id");
                            final int _commercialsChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_commercials_channel_id");
                            _room = new VirtualRoom(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ro_sync_id")),
                                    _dates.toLocalDateTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "ro_created_at"))),
                                    _dates.toLocalDateTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "ro_modified_at"))),
                                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "ro_deleted")) != 0, _cursor.getLong(_roomId),
                                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ro_name")), _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "ro_profile_id")),
                                    _cursor.isNull(_currentChannelId) ? null : _cursor.getLong(_currentChannelId),
                                    _cursor.isNull(_commercialsChannelId) ? null : _cursor.getLong(_commercialsChannelId));
                        }
                        _result.add(new ProfileWithRoom(_profile, _room));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
