/*
 * Room data access for content. Inserts and updates each run in their own transaction through
 * adapters that share bindContent, and getBySyncId maps one row back to Content. Unlike the
 * channel tables, the id column comes first. Release year, season and episode are nullable
 * integers, handled by bindNullable on write and by isNull checks on read.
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

import pl.com.obralio.dci.domain.Content;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;

/**
 * DAO over content. co_sync_id is not unique in the schema; getBySyncId maps the first row.
 */
public final class ContentDao_Impl implements ContentDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Content> __insertionAdapterOfContent;
    public final EntityDeletionOrUpdateAdapter<Content> __updateAdapterOfContent;
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();

    public ContentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContent = new EntityInsertionAdapter<Content>(__db) {
            @Override
            public String createQuery() {
                // co_id comes first here, so nullif(?, 0) wraps parameter 1; a Content with local
                // id 0 is inserted with a NULL id, and OR ABORT makes a constraint failure throw.
                return "INSERT OR ABORT INTO `content` (`co_id`,`co_title`,`co_description`,`co_release_year`,`co_season`,`co_episode`,`co_cover`,`co_sync_id`,`co_created_at`,`co_modified_at`,`co_deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Content value) {
                bindContent(stmt, value);
            }
        };
        this.__updateAdapterOfContent = new EntityDeletionOrUpdateAdapter<Content>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `content` SET `co_id` = ?,`co_title` = ?,`co_description` = ?,`co_release_year` = ?,`co_season` = ?,`co_episode` = ?,`co_cover` = ?,`co_sync_id` = ?,`co_created_at` = ?,`co_modified_at` = ?,`co_deleted` = ? WHERE `co_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Content value) {
                bindContent(stmt, value);
                // Parameter 12 is the WHERE key, the same local id bound to co_id at position 1,
                // so the row is rewritten in place and an id with no row changes nothing.
                stmt.bindLong(12, value.getLocalId());
            }
        };
    }

    /**
     * Fills positions 1 to 11 in the column order of both statements; the update adds its own
     * position 12 after this returns.
     */
    final void bindContent(SupportSQLiteStatement stmt, Content value) {
        stmt.bindLong(1, value.getLocalId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getDescription());
        // Example: a season of 3 binds the integer 3, while a null episode binds SQL NULL, so an
        // absent value stays distinct from 0.
        bindNullable(stmt, 4, value.getReleaseYear());
        bindNullable(stmt, 5, value.getSeason());
        bindNullable(stmt, 6, value.getEpisode());
        // Cover is the only nullable string; a null cover is stored as SQL NULL.
        if (value.getCover() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getCover());
        }
        stmt.bindString(8, value.getId());
        stmt.bindLong(9, dateConverter.fromLocalDateTime(value.getCreatedAt()));
        stmt.bindLong(10, dateConverter.fromLocalDateTime(value.getModifiedAt()));
        stmt.bindLong(11, value.getDeleted() ? 1 : 0);
    }

    /**
     * Shared by the three nullable Integer columns; the value is unboxed for bindLong only after
     * the null check.
     */
    static void bindNullable(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    @Override
    public long insert(final Content content) {
        // Rejects a call from a thread in a suspending transaction before any transaction starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, success is never marked and endTransaction rolls it back;
            // otherwise the new row id is returned.
            final long _result = __insertionAdapterOfContent.insertAndReturnId(content);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Content content) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The updated-row count is ignored, so a Content with no row for its id changes
            // nothing and reports nothing.
            __updateAdapterOfContent.handle(content);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Content getBySyncId(final String syncId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM content WHERE co_sync_id=?", 1);
        // Null input binds NULL, which the equality never matches, so the method then returns
        // null.
        if (syncId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, syncId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "co_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "co_title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "co_description");
            final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "co_release_year");
            final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "co_season");
            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "co_episode");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "co_cover");
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "co_sync_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "co_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "co_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "co_deleted");
            Content _result = null;
            if (_cursor.moveToFirst()) {
                // Checking isNull first keeps a NULL column as a null Integer; getInt alone
                // returns a primitive and could never give null.
                final Integer _tmpReleaseYear = _cursor.isNull(_cursorIndexOfReleaseYear) ? null : _cursor.getInt(_cursorIndexOfReleaseYear);
                final Integer _tmpSeason = _cursor.isNull(_cursorIndexOfSeason) ? null : _cursor.getInt(_cursorIndexOfSeason);
                final Integer _tmpEpisode = _cursor.isNull(_cursorIndexOfEpisode) ? null : _cursor.getInt(_cursorIndexOfEpisode);
                _result = new Content(_cursor.getLong(_cursorIndexOfLocalId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription), _tmpReleaseYear, _tmpSeason, _tmpEpisode, _cursor.getString(_cursorIndexOfCover), _cursor.getString(_cursorIndexOfSyncId), dateConverter.toLocalDateTime(_cursor.getLong(_cursorIndexOfCreatedAt)), dateConverter.toLocalDateTime(_cursor.getLong(_cursorIndexOfModifiedAt)), _cursor.getInt(_cursorIndexOfDeleted) != 0);
            }
            return _result;
        } finally {
            // Cursor close and statement release run in finally, so a mapping error still frees
            // both.
            _cursor.close();
            _statement.release();
        }
    }
}
