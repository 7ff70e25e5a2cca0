/*
 * Stores and reads playlist rows for a room through the Room database. Writes go through two
 * objects built once in the constructor: an insertion adapter that binds a Playlist's fields to
 * the seven playlist columns, and a shared delete statement. Each write runs in its own
 * transaction. observeEntries reads in the other direction, joining each playlist row with its
 * channel and, where one matches, its content, and maps every row to a PlaylistEntry. Dates pass
 * between LocalDateTime and Long in both directions through the one converter instance held in a
 * field.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDateTime;
import pl.com.obralio.dci.domain.EmbeddableChannel;
import pl.com.obralio.dci.domain.EmbeddableContent;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.Playlist;
import pl.com.obralio.dci.domain.PlaylistEntry;

public final class PlaylistDaoImpl implements PlaylistDao {
    /**
     * Database that every statement, query and transaction in this class runs against.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;
    /**
     * One converter instance serves both the insert binding and the query mapping, so dates are
     * written and read back with the same conversion.
     */
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();
    /**
     * Compiled on first acquire and then reused by deletePlaylist; it has to be released after
     * each use so the next call can take it again.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeletePlaylist;
    public PlaylistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id; any
                // other id is inserted as given. OR ABORT makes a clash with an existing row fail
                // with an exception instead of overwriting it. For example, a Playlist with id 0
                // gets a new id, while id 5 when row 5 already exists aborts the insert.
                return "INSERT OR ABORT INTO `playlist` (`pl_id`,`pl_room_id`,`pl_content_id`,`pl_channel_id`,`pl_start_date`,`pl_end_date`,`pl_order`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                // Parameter positions 1 to 7 follow the column order in createQuery; reordering
                // one without the other puts values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getRoomId());
                // A missing content id is stored as NULL, which is what lets observeEntries' left
                // join return the entry without content.
                if (value.getContentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getContentId());
                }
                stmt.bindLong(4, value.getChannelId());
                // The converter's result may be null, and a null is bound as SQL NULL rather than
                // unboxed.
                final Long _tmp = dateConverter.fromLocalDateTime(value.getStartDate());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                final Long _tmp_1 = dateConverter.fromLocalDateTime(value.getEndDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                stmt.bindLong(7, value.getOrder());
            }
        };
        this.__preparedStmtOfDeletePlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes only the room's rows whose pl_order is 1. For example, with rows of
                // order 1, 2 and 3 in room 7, deletePlaylist(7) leaves orders 2 and 3 in place.
                final String _query = "DELETE FROM playlist WHERE pl_room_id=? AND pl_order=1";
                return _query;
            }
        };
    }

    @Override
    public long insert(final Playlist playlist) {
        __db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back. On success the new row's id is returned.
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfPlaylist.insertAndReturnId(playlist);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePlaylist(final long roomId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts; the finally
        // block releases it even when the delete throws, so it stays available for later calls.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylist.acquire();
        _stmt.bindLong(1, roomId);
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded; deleting from a room with no matching rows
            // completes without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePlaylist.release(_stmt);
        }
    }

    public Flowable<List<PlaylistEntry>> observeEntries(long roomId) {
        // The inner join with channel drops playlist rows whose channel row is missing. The left
        // join keeps rows without content and fills their co_ columns with NULL. Rows come back
        // ordered by pl_order ascending, and the aliases channel_name, channel_logo and channel_id
        // are the names the mapping below looks up.
        final String _sql = "select pl_start_date, pl_end_date, ch_name as channel_name, ch_logo as channel_logo, co_title, co_description, co_release_year, co_season, co_episode, co_cover, ch_id as channel_id from playlist join channel on pl_channel_id=ch_id left join content on pl_content_id=co_id where pl_room_id=? order by pl_order asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, roomId);
        // The Flowable runs the callable again and emits a new list whenever the playlist, channel
        // or content table changes. If a table that the query joins were left out of this array,
        // changes to it would not trigger a refresh.
        return RxRoom.createFlowable(__db, false, new String[] {"playlist","channel","content"}, new Callable<List<PlaylistEntry>>() {
            @Override
            public List<PlaylistEntry> call() throws Exception {
                // Every emission runs the same bound statement again, so the room id is fixed for
                // the life of this Flowable.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are resolved by name once per run; if a name in the SQL
                    // changes, getColumnIndexOrThrow throws instead of reading the wrong column.
                    final int _cursorIndexOfPlStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pl_start_date");
                    final int _cursorIndexOfPlEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pl_end_date");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
                    final int _cursorIndexOfChannelLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_logo");
                    final int _cursorIndexOfCoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "co_title");
                    final int _cursorIndexOfCoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "co_description");
                    final int _cursorIndexOfCoReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "co_release_year");
                    final int _cursorIndexOfCoSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "co_season");
                    final int _cursorIndexOfCoEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "co_episode");
                    final int _cursorIndexOfCoCover = CursorUtil.getColumnIndexOrThrow(_cursor, "co_cover");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
                    final List<PlaylistEntry> _result = new ArrayList<PlaylistEntry>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfPlStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfPlStartDate);
                        }
                        final LocalDateTime _tmpStartDate = dateConverter.toLocalDateTime(_tmp);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPlEndDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfPlEndDate);
                        }
                        final LocalDateTime _tmpEndDate = dateConverter.toLocalDateTime(_tmp_1);
                        final EmbeddableChannel _tmpChannel;
                        // The channel becomes null only when its name, logo and id are all NULL;
                        // if any one of them has a value, the object is built.
                        if (((_cursor.isNull(_cursorIndexOfChannelName)) && (_cursor.isNull(_cursorIndexOfChannelLogo)) && (_cursor.isNull(_cursorIndexOfChannelId)))) {
                            _tmpChannel = null;
                        } else {
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfChannelName);
                            final String _tmpLogo;
                            _tmpLogo = _cursor.getString(_cursorIndexOfChannelLogo);
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfChannelId);
                            _tmpChannel = new EmbeddableChannel(_tmpId,_tmpName,_tmpLogo);
                        }
                        final EmbeddableContent _tmpContent;
                        // Content becomes null only when all six co_ columns are NULL, which is
                        // what the left join yields when no content row matches. A row with only a
                        // title still gets an EmbeddableContent object, with its other fields
                        // empty.
                        if (((((((_cursor.isNull(_cursorIndexOfCoTitle)) && (_cursor.isNull(_cursorIndexOfCoDescription))) && (_cursor.isNull(_cursorIndexOfCoReleaseYear))) && (_cursor.isNull(_cursorIndexOfCoSeason))) && (_cursor.isNull(_cursorIndexOfCoEpisode))) && (_cursor.isNull(_cursorIndexOfCoCover)))) {
                            _tmpContent = null;
                        } else {
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfCoTitle);
                            final String _tmpDescription;
                            _tmpDescription = _cursor.getString(_cursorIndexOfCoDescription);
                            final int _tmpReleaseYear;
                            // The release year is read as a primitive int, while season and
                            // episode keep NULL as a null Integer.
                            _tmpReleaseYear = _cursor.getInt(_cursorIndexOfCoReleaseYear);
                            final Integer _tmpSeason;
                            if (_cursor.isNull(_cursorIndexOfCoSeason)) {
                                _tmpSeason = null;
                            } else {
                                _tmpSeason = _cursor.getInt(_cursorIndexOfCoSeason);
                            }
                            final Integer _tmpEpisode;
                            if (_cursor.isNull(_cursorIndexOfCoEpisode)) {
                                _tmpEpisode = null;
                            } else {
                                _tmpEpisode = _cursor.getInt(_cursorIndexOfCoEpisode);
                            }
                            final String _tmpCover;
                            _tmpCover = _cursor.getString(_cursorIndexOfCoCover);
                            _tmpContent = new EmbeddableContent(_tmpTitle,_tmpDescription,_tmpReleaseYear,_tmpSeason,_tmpEpisode,_tmpCover);
                        }
                        final PlaylistEntry _item;
                        _item = new PlaylistEntry(_tmpStartDate,_tmpEndDate,_tmpChannel,_tmpContent);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement lives as long as the Flowable because each re-query reuses it, so
                // it goes back to the pool only when the callable is finalized rather than after a
                // single run.
                _statement.release();
            }
        });
    }
}
