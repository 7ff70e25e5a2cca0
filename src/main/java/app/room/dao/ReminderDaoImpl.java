/*
 * Persists reminders and reads them back, either as full Reminder rows or as ReminderDetails
 * joined with their programme, content and channel. An insertion adapter and an update adapter,
 * both built in the constructor, bind a Reminder's fields to the same ten columns. A date
 * converter and a time-unit converter sit in fields shared by writing and reading. The optional
 * Time is stored across two columns, re_time_value and re_time_unit, and is rebuilt from them on
 * read. getReminder answers one lookup at once, getAllDetails gives a one-shot Single, and
 * reminders gives a Flowable that re-queries whenever one of the four joined tables changes.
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

import io.reactivex.Flowable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;
import pl.com.obralio.dci.domain.ChronoUnitConverter;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.Reminder;
import pl.com.obralio.dci.domain.ReminderDetails;
import pl.com.obralio.dci.services.Time;

public final class ReminderDaoImpl implements ReminderDao {
    /**
     * Database that every write, query and transaction here runs against.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;
    /**
     * Shared by both adapters and all queries, so dates and time units are written and read back
     * with the same conversion.
     */
    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();
    public final ChronoUnitConverter chronoUnitConverter = new ChronoUnitConverter();
    public final EntityDeletionOrUpdateAdapter<Reminder> __updateAdapterOfReminder;
    public ReminderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
            @Override
            public String createQuery() {
                // re_id is the local key: nullif(?, 0) turns a local id of 0 into NULL so SQLite
                // assigns a new one. OR ABORT makes an insert that clashes with an existing row
                // throw instead of replacing that row.
                return "INSERT OR ABORT INTO `reminder` (`re_sync_id`,`re_created_at`,`re_modified_at`,`re_deleted`,`re_id`,`re_pr_id`,`re_ep_id`,`re_alert_set`,`re_time_value`,`re_time_unit`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Reminder value) {
                // getId supplies the string stored in re_sync_id, not the numeric re_id; the
                // numeric key comes from getLocalId at position 5.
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
                // Booleans are stored as 1 or 0, and the readers treat any non-zero value as true.
                final int _tmp_2 = value.getDeleted() ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                stmt.bindLong(5, value.getLocalId());
                stmt.bindLong(6, value.getProfileId());
                stmt.bindLong(7, value.getEpgId());
                final int _tmp_3 = value.getAlertSet() ? 1 : 0;
                stmt.bindLong(8, _tmp_3);
                // A null Time writes NULL into both columns. Otherwise its value goes to column 9
                // and its unit, converted to a string, goes to column 10. For example, a Time of
                // 15 with some unit stores 15 and that unit's string form.
                final Time _tmpTime = value.getTime();
                if (_tmpTime != null) {
                    stmt.bindLong(9, _tmpTime.getValue());
                    final String _tmp_4 = chronoUnitConverter.fromChronoUnit(_tmpTime.getUnit());
                    if (_tmp_4 == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmp_4);
                    }
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                }
            }
        };
        this.__updateAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
            @Override
            public String createQuery() {
                // The SET list writes re_id back to its own value, and the row is chosen by the
                // local id bound at position 11.
                return "UPDATE OR ABORT `reminder` SET `re_sync_id` = ?,`re_created_at` = ?,`re_modified_at` = ?,`re_deleted` = ?,`re_id` = ?,`re_pr_id` = ?,`re_ep_id` = ?,`re_alert_set` = ?,`re_time_value` = ?,`re_time_unit` = ? WHERE `re_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Reminder value) {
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
                stmt.bindLong(6, value.getProfileId());
                stmt.bindLong(7, value.getEpgId());
                final int _tmp_3 = value.getAlertSet() ? 1 : 0;
                stmt.bindLong(8, _tmp_3);
                final Time _tmpTime = value.getTime();
                if (_tmpTime != null) {
                    stmt.bindLong(9, _tmpTime.getValue());
                    final String _tmp_4 = chronoUnitConverter.fromChronoUnit(_tmpTime.getUnit());
                    if (_tmp_4 == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmp_4);
                    }
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                }
                // Binds the WHERE key. If no row has this local id, the update changes nothing and
                // throws nothing.
                stmt.bindLong(11, value.getLocalId());
            }
        };
    }

    @Override
    public void update(final Reminder reminder) {
        // The update runs in its own transaction; an exception from handle skips
        // setTransactionSuccessful, so endTransaction rolls it back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, but update discards it.
            __updateAdapterOfReminder.handle(reminder);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final Reminder reminder) {
        // Returns the row id SQLite assigned or accepted for the new reminder; a constraint
        // failure throws and the finally block rolls the transaction back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfReminder.insertAndReturnId(reminder);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    public Single<List<ReminderDetails>> getAllDetails() {
        // The inner joins drop reminders whose programme, content or channel row is missing, and
        // re_deleted=0 leaves out soft-deleted ones. DISTINCT merges identical result rows.
        // Without an ORDER BY the order of the list is whatever SQLite returns, and reminders from
        // every profile are included.
        final String _sql = "SELECT DISTINCT re_id, re_time_unit, re_time_value, ep_start_date, co_title, ch_logo, ch_name FROM reminder JOIN epg ON ep_id=re_ep_id JOIN content ON co_id=ep_content_id JOIN channel ON ch_id=ep_channel_id WHERE re_deleted=0";
        // The 0 is the number of bound arguments, since this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Unlike reminders, this runs once per subscription and does not watch the tables for
        // changes.
        return RxRoom.createSingle(new Callable<List<ReminderDetails>>() {
            @Override
            public List<ReminderDetails> call() throws Exception {
                // Every subscription runs the query again against the same pooled statement.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfReId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
                    final int _cursorIndexOfReTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "re_time_unit");
                    final int _cursorIndexOfReTimeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "re_time_value");
                    final int _cursorIndexOfEpStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_start_date");
                    final int _cursorIndexOfCoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "co_title");
                    final int _cursorIndexOfChLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_logo");
                    final int _cursorIndexOfChName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
                    // The list is sized to the row count up front; an empty result gives an empty
                    // list, not an error.
                    final List<ReminderDetails> _result = new ArrayList<ReminderDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfReId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfEpStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfEpStartDate);
                        }
                        final LocalDateTime _tmpDate;
                        _tmpDate = dateConverter.toLocalDateTime(_tmp);
                        final String _tmpContentTitle;
                        _tmpContentTitle = _cursor.getString(_cursorIndexOfCoTitle);
                        final String _tmpChannelLogo;
                        _tmpChannelLogo = _cursor.getString(_cursorIndexOfChLogo);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChName);
                        final Time _tmpTime;
                        // Time becomes null only when both the unit and the value are NULL,
                        // matching how the adapters write a null Time. If just one is NULL, a Time
                        // is still built from both columns.
                        if (((_cursor.isNull(_cursorIndexOfReTimeUnit)) && (_cursor.isNull(_cursorIndexOfReTimeValue)))) {
                            _tmpTime = null;
                        } else {
                            final ChronoUnit _tmpUnit;
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfReTimeUnit);
                            _tmpUnit = chronoUnitConverter.toChronoUnit(_tmp_1);
                            final int _tmpValue;
                            _tmpValue = _cursor.getInt(_cursorIndexOfReTimeValue);
                            _tmpTime = new Time(_tmpValue,_tmpUnit);
                        }
                        final ReminderDetails _item;
                        // Constructor order is id, time, title, start date, channel name, channel
                        // logo, which differs from the column order in the SELECT.
                        _item = new ReminderDetails(_tmpId,_tmpTime,_tmpContentTitle,_tmpDate,_tmpChannelName,_tmpChannelLogo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled statement is returned when the callable is finalized, because each
                // subscription reuses it.
                _statement.release();
            }
        });
    }

    public Reminder getReminder(final long id) {
        // SELECT * returns every column of the reminder table; each column is then found by name,
        // so the result does not depend on column order.
        final String _sql = "SELECT * FROM reminder WHERE re_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Runs on the calling thread and blocks it until the cursor is read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_sync_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "re_deleted");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_pr_id");
            final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_ep_id");
            final int _cursorIndexOfAlertSet = CursorUtil.getColumnIndexOrThrow(_cursor, "re_alert_set");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "re_time_value");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "re_time_unit");
            final Reminder _result;
            // Only the first row is read; when no reminder has this id the method returns null
            // rather than throwing.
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
                // Any non-zero value in re_deleted reads back as true.
                _tmpDeleted = _tmp_2 != 0;
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final long _tmpProfileId;
                _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
                final long _tmpEpgId;
                _tmpEpgId = _cursor.getLong(_cursorIndexOfEpgId);
                final boolean _tmpAlertSet;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfAlertSet);
                _tmpAlertSet = _tmp_3 != 0;
                final Time _tmpTime;
                // Uses the same both-NULL rule as the detail queries, so a reminder saved with a
                // null Time comes back with a null Time.
                if (((_cursor.isNull(_cursorIndexOfValue)) && (_cursor.isNull(_cursorIndexOfUnit)))) {
                    _tmpTime = null;
                } else {
                    final int _tmpValue;
                    _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                    final ChronoUnit _tmpUnit;
                    final String _tmp_4;
                    _tmp_4 = _cursor.getString(_cursorIndexOfUnit);
                    _tmpUnit = chronoUnitConverter.toChronoUnit(_tmp_4);
                    _tmpTime = new Time(_tmpValue,_tmpUnit);
                }
                // Constructor order puts the Time before alertSet, while the adapters bind
                // alertSet at position 8, before the time columns.
                _result = new Reminder(_tmpSyncId,_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted,_tmpLocalId,_tmpProfileId,_tmpEpgId,_tmpTime,_tmpAlertSet);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the pooled statement are released even when mapping throws,
            // because this query is used only once.
            _statement.release();
        }
    }

    public Flowable<List<ReminderDetails>> reminders(long profileId) {
        // Same columns and joins as getAllDetails, narrowed to one profile and ordered by
        // programme start date. Rows with a NULL start date sort first under SQLite's ordering.
        final String _sql = "SELECT DISTINCT re_id, re_time_unit, re_time_value, ep_start_date, co_title, ch_logo, ch_name FROM reminder JOIN epg ON ep_id=re_ep_id JOIN content ON co_id=ep_content_id JOIN channel ON ch_id=ep_channel_id WHERE re_deleted=0 AND re_pr_id=? ORDER BY ep_start_date";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, profileId);
        // The list is emitted again whenever reminder, epg, content or channel changes, since all
        // four are joined by the query.
        return RxRoom.createFlowable(__db, false, new String[] {"reminder","epg","content","channel"}, new Callable<List<ReminderDetails>>() {
            @Override
            public List<ReminderDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfReId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
                    final int _cursorIndexOfReTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "re_time_unit");
                    final int _cursorIndexOfReTimeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "re_time_value");
                    final int _cursorIndexOfEpStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_start_date");
                    final int _cursorIndexOfCoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "co_title");
                    final int _cursorIndexOfChLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_logo");
                    final int _cursorIndexOfChName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
                    final List<ReminderDetails> _result = new ArrayList<ReminderDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfReId);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfEpStartDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfEpStartDate);
                        }
                        final LocalDateTime _tmpDate;
                        _tmpDate = dateConverter.toLocalDateTime(_tmp);
                        final String _tmpContentTitle;
                        _tmpContentTitle = _cursor.getString(_cursorIndexOfCoTitle);
                        final String _tmpChannelLogo;
                        _tmpChannelLogo = _cursor.getString(_cursorIndexOfChLogo);
                        final String _tmpChannelName;
                        _tmpChannelName = _cursor.getString(_cursorIndexOfChName);
                        final Time _tmpTime;
                        // A NULL pair yields a null Time, the same as in getAllDetails and
                        // getReminder.
                        if (((_cursor.isNull(_cursorIndexOfReTimeUnit)) && (_cursor.isNull(_cursorIndexOfReTimeValue)))) {
                            _tmpTime = null;
                        } else {
                            final ChronoUnit _tmpUnit;
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfReTimeUnit);
                            _tmpUnit = chronoUnitConverter.toChronoUnit(_tmp_1);
                            final int _tmpValue;
                            _tmpValue = _cursor.getInt(_cursorIndexOfReTimeValue);
                            _tmpTime = new Time(_tmpValue,_tmpUnit);
                        }
                        final ReminderDetails _item;
                        _item = new ReminderDetails(_tmpId,_tmpTime,_tmpContentTitle,_tmpDate,_tmpChannelName,_tmpChannelLogo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement outlives a single query because every re-emission runs it again,
                // so it goes back to the pool only on finalization.
                _statement.release();
            }
        });
    }
}
