/*
 * Room data access for programme-guide rows in the epg table. Writes run through two adapters,
 * each call in its own transaction; findBySyncId and findById read one row on the calling thread;
 * getCurrent and getEpg return RxJava Flowables that re-run a bound query whenever their tables
 * change. getEpg works in two passes: it gathers next-entry ids, has fillNextEntries load them in
 * batches, which in turn has fillContents load their content, then attaches the results to each
 * row. Both fill methods take a map of ids to null and overwrite the values they find.
 */
package app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.collection.LongSparseArray;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import org.threeten.bp.LocalDateTime;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.Content;
import pl.com.obralio.dci.domain.CurrentContent;
import pl.com.obralio.dci.domain.Epg;
import pl.com.obralio.dci.domain.EpgEntry;
import pl.com.obralio.dci.domain.EpgNextEntry;
import pl.com.obralio.dci.domain.EpgWithNext;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;

/**
 * DAO for the epg table. Writes go through insert and update adapters, and reads map cursor rows
 * back to Epg and related objects. Every bind and read routes date-times through one
 * LocalDateTimeConverter, with SQL NULL on both sides for a null value.
 */
public final class EpgDaoImpl implements EpgDao {
	
	/**
	 * Used for both transaction control and queries; every statement and every observed-table
	 * registration in this class goes through this one handle.
	 */
	public final RoomDatabase database;
	public final EntityInsertionAdapter<Epg> insertAdapter;
	public final EntityDeletionOrUpdateAdapter<Epg> updateAdapter;
	/**
	 * Created with the DAO and shared by both adapters and every reader, so a date written by
	 * insert is read back through the very same conversion.
	 */
	public final LocalDateTimeConverter dateTimeConverter = new LocalDateTimeConverter();
	
	public EpgDaoImpl(final RoomDatabase database) {
		this.database = database;
		// Built once in the constructor against this database; insert hands each Epg to it through
		// insertAndReturnId, which takes the SQL from createQuery and fills it with bind.
		this.insertAdapter = new EntityInsertionAdapter<Epg>(database) {
			@Override
			public String createQuery() {
				// A local id of 0 is bound through nullif as NULL instead of 0, so a new Epg with
				// id 0 is stored without a literal 0 key. INSERT OR ABORT makes a constraint
				// violation, such as a duplicate ep_id, end the statement with an exception
				// instead of replacing the row.
				return "INSERT OR ABORT INTO `epg` (`ep_sync_id`,`ep_created_at`,`ep_modified_at`,`ep_deleted`,`ep_id`,`ep_content_id`,`ep_channel_id`,`ep_start_date`,`ep_end_date`,`ep_next_id`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?)";
			}
			
			@Override
			public void bind(final SupportSQLiteStatement stmt, final Epg value) {
				// Parameter positions must follow the column order in createQuery. Moving a bind
				// without moving its column writes values into the wrong fields.
				if (value.getId() == null) {
					// A null sync id takes the bindNull branch, so bindString is only reached with
					// a non-null value; the same pattern repeats for each nullable column below.
					stmt.bindNull(1);
				}
				else {
					stmt.bindString(1, value.getId());
				}
				final Long _tmp;
				// fromLocalDateTime yields a boxed Long; when it returns null the column is bound
				// as NULL rather than 0, so a missing time stays distinct from a stored zero.
				_tmp = dateTimeConverter.fromLocalDateTime(value.getCreatedAt());
				if (_tmp == null) {
					stmt.bindNull(2);
				}
				else {
					stmt.bindLong(2, _tmp);
				}
				final Long _tmp_1;
				_tmp_1 = dateTimeConverter.fromLocalDateTime(value.getModifiedAt());
				if (_tmp_1 == null) {
					stmt.bindNull(3);
				}
				else {
					stmt.bindLong(3, _tmp_1);
				}
				final int _tmp_2;
				// The boolean is stored as 1 or 0, and readers treat any non-zero value as true.
				_tmp_2 = value.getDeleted() ? 1 : 0;
				stmt.bindLong(4, _tmp_2);
				// The local id feeds the nullif in the SQL: id 0 is stored as NULL, while id 42 is
				// stored as 42.
				stmt.bindLong(5, value.getLocalId());
				// Content and channel ids are primitive longs bound as they are; nothing in this
				// method checks that the referenced rows exist.
				stmt.bindLong(6, value.getContentId());
				stmt.bindLong(7, value.getChannelId());
				final Long _tmp_3;
				// getCurrent and getEpg later compare start and end as stored longs inside SQL, so
				// those range checks hold only while the converter's long values rise with time.
				_tmp_3 = dateTimeConverter.fromLocalDateTime(value.getStartDate());
				if (_tmp_3 == null) {
					stmt.bindNull(8);
				}
				else {
					stmt.bindLong(8, _tmp_3);
				}
				final Long _tmp_4;
				_tmp_4 = dateTimeConverter.fromLocalDateTime(value.getEndDate());
				if (_tmp_4 == null) {
					stmt.bindNull(9);
				}
				else {
					stmt.bindLong(9, _tmp_4);
				}
				// ep_next_id links this entry to the one after it; a null successor is stored as
				// NULL, which getEpg skips when it collects next ids.
				if (value.getNextEpgId() == null) {
					stmt.bindNull(10);
				}
				else {
					stmt.bindLong(10, value.getNextEpgId());
				}
			}
		};
		// Writes the same ten columns as the insert adapter in the same order, plus the key; a
		// change to one bind method has to be made in the other as well.
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<Epg>(database) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `epg` SET `ep_sync_id` = ?,`ep_created_at` = ?,`ep_modified_at` = ?,`ep_deleted` = ?,`ep_id` = ?,`ep_content_id` = ?,`ep_channel_id` = ?,`ep_start_date` = ?,`ep_end_date` = ?,`ep_next_id` = ? WHERE `ep_id` = ?";
			}
			
			// Unlike insert, the SQL here has no nullif around ep_id, so an Epg with local id 0
			// writes 0 to ep_id and its WHERE looks for a row whose id is 0.
			@Override
			public void bind(final SupportSQLiteStatement stmt, final Epg value) {
				if (value.getId() == null) {
					stmt.bindNull(1);
				}
				else {
					stmt.bindString(1, value.getId());
				}
				final Long _tmp;
				_tmp = dateTimeConverter.fromLocalDateTime(value.getCreatedAt());
				if (_tmp == null) {
					stmt.bindNull(2);
				}
				else {
					stmt.bindLong(2, _tmp);
				}
				final Long _tmp_1;
				_tmp_1 = dateTimeConverter.fromLocalDateTime(value.getModifiedAt());
				if (_tmp_1 == null) {
					stmt.bindNull(3);
				}
				else {
					stmt.bindLong(3, _tmp_1);
				}
				final int _tmp_2;
				// Same 1 or 0 encoding of deleted as the insert adapter.
				_tmp_2 = value.getDeleted() ? 1 : 0;
				stmt.bindLong(4, _tmp_2);
				stmt.bindLong(5, value.getLocalId());
				stmt.bindLong(6, value.getContentId());
				stmt.bindLong(7, value.getChannelId());
				final Long _tmp_3;
				_tmp_3 = dateTimeConverter.fromLocalDateTime(value.getStartDate());
				if (_tmp_3 == null) {
					stmt.bindNull(8);
				}
				else {
					stmt.bindLong(8, _tmp_3);
				}
				final Long _tmp_4;
				_tmp_4 = dateTimeConverter.fromLocalDateTime(value.getEndDate());
				if (_tmp_4 == null) {
					stmt.bindNull(9);
				}
				else {
					stmt.bindLong(9, _tmp_4);
				}
				if (value.getNextEpgId() == null) {
					stmt.bindNull(10);
				}
				else {
					stmt.bindLong(10, value.getNextEpgId());
				}
				// The WHERE parameter is the same local id written into ep_id at position 5. So an
				// update can only rewrite the row that already has this id. It cannot move a row
				// to a new id, and an id with no row changes nothing.
				stmt.bindLong(11, value.getLocalId());
			}
		};
	}
	
	/**
	 * Inserts one Epg inside a transaction of its own and returns the new row id; the value is
	 * handed back only after the finally block has ended the transaction, so an error there means
	 * no id is returned.
	 */
	@Override
	public long insert(final Epg epg) {
		// Room rejects this blocking call on a thread that holds a suspending transaction. The
		// check comes before beginTransaction so nothing is opened first.
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			// Returns the row id of the inserted row. The insert is committed only when this call
			// returns without throwing. Otherwise endTransaction in finally rolls it back.
			final long _result = insertAdapter.insertAndReturnId(epg);
			database.setTransactionSuccessful();
			return _result;
		}
		finally {
			database.endTransaction();
		}
	}
	
	@Override
	public void update(final Epg epg) {
		database.assertNotSuspendingTransaction();
		// Same order as insert: guard, begin, write, mark successful, then end in finally, so a
		// failure from handle rolls the update back.
		database.beginTransaction();
		try {
			// An Epg with no row for its local id updates nothing and throws nothing.
			updateAdapter.handle(epg);
			database.setTransactionSuccessful();
		}
		finally {
			database.endTransaction();
		}
	}
	
	public Epg findBySyncId(final String syncId) {
		// A null syncId is bound as NULL, and `= NULL` never matches in SQL, so a null argument
		// always returns null. With duplicate sync ids only the first row returned is used.
		final String _sql = "SELECT * FROM epg WHERE ep_sync_id=?";
		// acquire hands out a pooled statement sized for one argument, to be given back in the
		// finally block below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (syncId == null) {
			_statement.bindNull(_argIndex);
		}
		else {
			_statement.bindString(_argIndex, syncId);
		}
		database.assertNotSuspendingTransaction();
		// Runs on the calling thread and blocks until the cursor is open; the thread guard just
		// above makes a disallowed thread fail before any query starts.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Indexes are looked up by name once before reading; getColumnIndexOrThrow throws if a
			// column is absent, rather than letting a read use a wrong index.
			final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_sync_id");
			final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_created_at");
			final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_modified_at");
			final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_deleted");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_id");
			final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_content_id");
			final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_channel_id");
			final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_start_date");
			final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_end_date");
			final int _cursorIndexOfNextId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_next_id");
			final Epg _result;
			// An empty result yields null rather than an exception.
			if (_cursor.moveToFirst()) {
				final String _tmpSyncId;
				_tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
				final Long _tmp;
				// Nullable dates are read into a boxed Long first, so a NULL column stays null on
				// its way into the converter instead of becoming a number.
				if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
					_tmp = null;
				}
				else {
					_tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
				}
				final LocalDateTime _tmpCreatedAt;
				_tmpCreatedAt = dateTimeConverter.toLocalDateTime(_tmp);
				final Long _tmp_1;
				if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
					_tmp_1 = null;
				}
				else {
					_tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
				}
				final LocalDateTime _tmpModifiedAt;
				_tmpModifiedAt = dateTimeConverter.toLocalDateTime(_tmp_1);
				final boolean _tmpDeleted;
				_tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
				final long _tmpId;
				// ep_id, ep_content_id and ep_channel_id are read as primitive longs with no
				// isNull check, because Epg takes them as plain long values.
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final long _tmpContentId;
				_tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
				final long _tmpChannelId;
				_tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
				final Long _tmp_2;
				if (_cursor.isNull(_cursorIndexOfStartDate)) {
					_tmp_2 = null;
				}
				else {
					_tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
				}
				final LocalDateTime _tmpStartDate;
				_tmpStartDate = dateTimeConverter.toLocalDateTime(_tmp_2);
				final Long _tmp_3;
				if (_cursor.isNull(_cursorIndexOfEndDate)) {
					_tmp_3 = null;
				}
				else {
					_tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
				}
				final LocalDateTime _tmpEndDate;
				_tmpEndDate = dateTimeConverter.toLocalDateTime(_tmp_3);
				// A NULL ep_next_id stays a null Long, the same value getEpg tests before it looks
				// up a next entry.
				final Long _tmpNextId;
				if (_cursor.isNull(_cursorIndexOfNextId)) {
					_tmpNextId = null;
				}
				else {
					_tmpNextId = _cursor.getLong(_cursorIndexOfNextId);
				}
				// Arguments follow the Epg constructor: sync id, created, modified, deleted, local
				// id, content id, channel id, start, end and next id.
				_result = new Epg(_tmpSyncId, _tmpCreatedAt, _tmpModifiedAt, _tmpDeleted, _tmpId, _tmpContentId, _tmpChannelId, _tmpStartDate, _tmpEndDate, _tmpNextId);
			}
			else {
				_result = null;
			}
			// The result is either a fully built Epg or null, never a partly filled one, since
			// every column is read before the constructor runs.
			return _result;
		}
		finally {
			// The cursor is closed and the pooled statement released even when reading throws. The
			// statement must be released exactly once.
			_cursor.close();
			_statement.release();
		}
	}
	
	/**
	 * Returns null when no row has this id.
	 */
	public Epg findById(final long id) {
		// Same mapping as findBySyncId, keyed by ep_id; the key is a primitive long, so there is
		// no null case to bind.
		final String _sql = "SELECT * FROM epg WHERE ep_id=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_sync_id");
			final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_created_at");
			final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_modified_at");
			final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_deleted");
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_id");
			final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_content_id");
			final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_channel_id");
			final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_start_date");
			final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_end_date");
			final int _cursorIndexOfNextId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_next_id");
			final Epg _result;
			if (_cursor.moveToFirst()) {
				final String _tmpSyncId;
				_tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
				final Long _tmp;
				if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
					_tmp = null;
				}
				else {
					_tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
				}
				final LocalDateTime _tmpCreatedAt;
				_tmpCreatedAt = dateTimeConverter.toLocalDateTime(_tmp);
				final Long _tmp_1;
				if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
					_tmp_1 = null;
				}
				else {
					_tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
				}
				final LocalDateTime _tmpModifiedAt;
				_tmpModifiedAt = dateTimeConverter.toLocalDateTime(_tmp_1);
				final boolean _tmpDeleted;
				_tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final long _tmpContentId;
				_tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
				final long _tmpChannelId;
				_tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
				final Long _tmp_2;
				if (_cursor.isNull(_cursorIndexOfStartDate)) {
					_tmp_2 = null;
				}
				else {
					_tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
				}
				final LocalDateTime _tmpStartDate;
				_tmpStartDate = dateTimeConverter.toLocalDateTime(_tmp_2);
				final Long _tmp_3;
				if (_cursor.isNull(_cursorIndexOfEndDate)) {
					_tmp_3 = null;
				}
				else {
					_tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
				}
				final LocalDateTime _tmpEndDate;
				_tmpEndDate = dateTimeConverter.toLocalDateTime(_tmp_3);
				final Long _tmpNextId;
				if (_cursor.isNull(_cursorIndexOfNextId)) {
					_tmpNextId = null;
				}
				else {
					_tmpNextId = _cursor.getLong(_cursorIndexOfNextId);
				}
				_result = new Epg(_tmpSyncId, _tmpCreatedAt, _tmpModifiedAt, _tmpDeleted, _tmpId, _tmpContentId, _tmpChannelId, _tmpStartDate, _tmpEndDate, _tmpNextId);
			}
			else {
				_result = null;
			}
			return _result;
		}
		finally {
			_cursor.close();
			// Released as soon as the read is done, unlike the Flowable statements, because this
			// query runs only once.
			_statement.release();
		}
	}
	
	/**
	 * Looks up the entry airing on one channel at one moment. The join with channel drops entries
	 * whose channel row is absent. The Flowable re-runs on any epg or channel change, but date is
	 * bound once here, so every later run still asks about that same moment; the answer does not
	 * move on as the clock does unless the caller subscribes again with a new date.
	 */
	public Flowable<CurrentContent> getCurrent(final long channelId, final LocalDateTime date) {
		// The same date is bound to both comparisons, which makes the match half-open: start <=
		// date < end. With entries 20:00–21:00 and 21:00–22:00, a date of 21:00 matches only the
		// second. If the converter yields null, both comparisons are never true and no row
		// matches.
		final String _sql = "SELECT ep_id, ep_content_id, ep_start_date, ep_end_date, ch_id as channel_id FROM epg JOIN channel ON ep_channel_id = ch_id WHERE ep_channel_id=? AND ep_start_date <= ? AND ep_end_date > ?";
		// Three parameters: the channel id, then the same date for the start comparison and again
		// for the end comparison.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, channelId);
		_argIndex = 2;
		final Long _tmp;
		_tmp = dateTimeConverter.fromLocalDateTime(date);
		if (_tmp == null) {
			_statement.bindNull(_argIndex);
		}
		else {
			_statement.bindLong(_argIndex, _tmp);
		}
		_argIndex = 3;
		final Long _tmp_1;
		// Each ? is a separate parameter, so the date is converted and bound again for position 3;
		// a null from the converter becomes NULL at both positions.
		_tmp_1 = dateTimeConverter.fromLocalDateTime(date);
		if (_tmp_1 == null) {
			_statement.bindNull(_argIndex);
		}
		else {
			_statement.bindLong(_argIndex, _tmp_1);
		}
		// The statement outlives call(), because the Flowable re-runs the same bound query on each
		// change to epg or channel. It is released only in finalize, never after one run.
		return RxRoom.createFlowable(database, false, new String[]{"epg",
				"channel"}, new Callable<CurrentContent>() {
			@Override
			public CurrentContent call() {
				// Runs on each emission with the statement bound above; nothing is re-bound
				// between runs.
				final Cursor _cursor = DBUtil.query(database, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_id");
					final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_content_id");
					final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_start_date");
					final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_end_date");
					// The SELECT renames ch_id to channel_id, so the index has to be looked up by
					// that alias; a lookup by ch_id would throw.
					final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
					final CurrentContent _result;
					// Only the first matching row is used. Without ORDER BY, which of several
					// overlapping entries wins is not fixed by the query.
					if (_cursor.moveToFirst()) {
						// Only five columns are selected, so CurrentContent holds ids and times
						// but no title or channel name.
						final long _tmpEpgId;
						_tmpEpgId = _cursor.getLong(_cursorIndexOfId);
						final long _tmpContentId;
						_tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
						final Long _tmp_2;
						if (_cursor.isNull(_cursorIndexOfStartDate)) {
							_tmp_2 = null;
						}
						else {
							_tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
						}
						final LocalDateTime _tmpStartDate;
						// Start and end take the same NULL-to-null path as in the single-row
						// readers.
						_tmpStartDate = dateTimeConverter.toLocalDateTime(_tmp_2);
						final Long _tmp_3;
						if (_cursor.isNull(_cursorIndexOfEndDate)) {
							_tmp_3 = null;
						}
						else {
							_tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
						}
						final LocalDateTime _tmpEndDate;
						_tmpEndDate = dateTimeConverter.toLocalDateTime(_tmp_3);
						final long _tmpChannelId;
						_tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
						// CurrentContent takes epg id, content id, channel id, start and end, in
						// that order.
						_result = new CurrentContent(_tmpEpgId, _tmpContentId, _tmpChannelId, _tmpStartDate, _tmpEndDate);
					}
					else {
						// RxJava streams cannot carry null, so a moment with nothing airing yields
						// no item on the Flowable rather than a null one.
						_result = null;
					}
					return _result;
				}
				finally {
					// Only the cursor is closed after each run; the statement stays bound for the
					// next one.
					_cursor.close();
				}
			}
			
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}
	
	/**
	 * Emits the epg entries airing at dateTime on the channels of one room, each with its next
	 * entry. The Flowable re-runs the query whenever any of the four listed tables changes. The
	 * inner joins drop any entry whose channel or content row is missing.
	 */
	public Flowable<List<EpgWithNext>> getEpg(final long roomId, final LocalDateTime dateTime) {
		// Joins start from room_channel, so only channels linked to the room appear, and an entry
		// appears once per room link of its channel. epg_1, channel and content each bring their
		// own sync id and timestamp columns; the cursor keeps them apart by name prefix (ep_, ch_,
		// co_), which the index lookups below rely on.
		final String _sql = "SELECT epg_1.*, channel.*, rc_lcn, content.* FROM room_channel JOIN epg as epg_1 ON epg_1.ep_channel_id=rc_channel_id JOIN channel ON ch_id=epg_1.ep_channel_id JOIN content ON co_id=epg_1.ep_content_id WHERE rc_room_id=? AND epg_1.ep_start_date <= ? AND epg_1.ep_end_date > ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, roomId);
		_argIndex = 2;
		final Long _tmp;
		_tmp = dateTimeConverter.fromLocalDateTime(dateTime);
		if (_tmp == null) {
			_statement.bindNull(_argIndex);
		}
		else {
			_statement.bindLong(_argIndex, _tmp);
		}
		_argIndex = 3;
		final Long _tmp_1;
		_tmp_1 = dateTimeConverter.fromLocalDateTime(dateTime);
		if (_tmp_1 == null) {
			_statement.bindNull(_argIndex);
		}
		else {
			_statement.bindLong(_argIndex, _tmp_1);
		}
		// roomId and dateTime stay as bound above for every re-run, so a change to any watched
		// table refreshes the answer for the same room and the same moment.
		return RxRoom.createFlowable(database, true, new String[]{"content",
				"epg",
				"room_channel",
				"channel"}, new Callable<List<EpgWithNext>>() {
			@Override
			public List<EpgWithNext> call() {
				// The main query and the lookup of next entries run inside one transaction, so
				// both read the same state of the tables. Marking it successful only after the
				// list is built means any exception ends the transaction without committing.
				database.beginTransaction();
				try {
					final Cursor _cursor = DBUtil.query(database, _statement, true, null);
					try {
						final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_sync_id");
						final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_created_at");
						final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_modified_at");
						final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_deleted");
						final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_id");
						final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_content_id");
						final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_channel_id");
						final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_start_date");
						final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_end_date");
						final int _cursorIndexOfNextId = CursorUtil.getColumnIndexOrThrow(_cursor, "ep_next_id");
						// The suffixes _1 and _2 separate same-named fields: _cursorIndexOfSyncId,
						// _SyncId_1 and _SyncId_2 point at ep_sync_id, ch_sync_id and co_sync_id.
						final int _cursorIndexOfSyncId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_sync_id");
						final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_id");
						final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
						final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_logo");
						final int _cursorIndexOfBeingDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_being_detected");
						// rc_lcn comes from room_channel, so the LCN attached is the one this room
						// gives the channel.
						final int _cursorIndexOfLcn = CursorUtil.getColumnIndexOrThrow(_cursor, "rc_lcn");
						// co_id is _Id_2 because ep_id and ch_id already took _Id and _Id_1.
						final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co_id");
						final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "co_title");
						final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "co_description");
						final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "co_release_year");
						final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "co_season");
						final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "co_episode");
						final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "co_cover");
						final int _cursorIndexOfSyncId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "co_sync_id");
						final int _cursorIndexOfCreatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "co_created_at");
						final int _cursorIndexOfModifiedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "co_modified_at");
						final int _cursorIndexOfDeleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "co_deleted");
						// First pass of two. It collects every distinct non-null next id as a key
						// with a null value, so that all next entries are loaded in one batched
						// lookup instead of one query per row. Repeated ids collapse into one key.
						final LongSparseArray<EpgNextEntry> _collectionId = new LongSparseArray<EpgNextEntry>(10);
						// The first pass reads only the next-id column; the other indexes found
						// above are used in the second pass.
						while (_cursor.moveToNext()) {
							if (!_cursor.isNull(_cursorIndexOfNextId)) {
								final long _tmpKey;
								_tmpKey = _cursor.getLong(_cursorIndexOfNextId);
								_collectionId.put(_tmpKey, null);
							}
						}
						// Rewinds to before the first row so that the second loop's first
						// moveToNext lands on row 0. Without this the second pass would see no
						// rows and return an empty list.
						_cursor.moveToPosition(-1);
						// Every collected key is filled before the second pass starts, so each
						// lookup below is a plain map read; with no next ids the map is empty and
						// the call returns at once.
						fillNextEntries(_collectionId);
						// Sized to the row count; each cursor row adds exactly one item, even one
						// whose EpgEntry ends up null.
						final List<EpgWithNext> _result = new ArrayList<EpgWithNext>(_cursor.getCount());
						// Second pass over the same rows, now with every next entry already
						// loaded.
						while (_cursor.moveToNext()) {
							final EpgWithNext _item;
							final EpgEntry _tmpEpgEntry;
							// An EpgEntry is null only when all 27 selected columns are NULL. Each
							// part inside it is null only when all of its own columns are NULL.
							if (!(_cursor.isNull(_cursorIndexOfSyncId) && _cursor.isNull(_cursorIndexOfCreatedAt)
								&& _cursor.isNull(_cursorIndexOfModifiedAt) && _cursor.isNull(_cursorIndexOfDeleted)
								&& _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContentId)
								&& _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfStartDate)
								&& _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfNextId)
								&& _cursor.isNull(_cursorIndexOfSyncId_1) && _cursor.isNull(_cursorIndexOfId_1)
								&& _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogo)
								&& _cursor.isNull(_cursorIndexOfBeingDetected) && _cursor.isNull(_cursorIndexOfLcn)
								&& _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfTitle)
								&& _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfReleaseYear)
								&& _cursor.isNull(_cursorIndexOfSeason) && _cursor.isNull(_cursorIndexOfEpisode)
								&& _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfSyncId_2)
								&& _cursor.isNull(_cursorIndexOfCreatedAt_1) && _cursor.isNull(_cursorIndexOfModifiedAt_1)
								&& _cursor.isNull(_cursorIndexOfDeleted_1))) {
								final Epg _tmpEpg1;
								if (!(_cursor.isNull(_cursorIndexOfSyncId) && _cursor.isNull(_cursorIndexOfCreatedAt)
									&& _cursor.isNull(_cursorIndexOfModifiedAt) && _cursor.isNull(_cursorIndexOfDeleted)
									&& _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfContentId)
									&& _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfStartDate)
									&& _cursor.isNull(_cursorIndexOfEndDate) && _cursor.isNull(_cursorIndexOfNextId))) {
									final String _tmpSyncId;
									_tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
									final Long _tmp_2;
									if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
										_tmp_2 = null;
									}
									else {
										_tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
									}
									final LocalDateTime _tmpCreatedAt;
									_tmpCreatedAt = dateTimeConverter.toLocalDateTime(_tmp_2);
									final Long _tmp_3;
									if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
										_tmp_3 = null;
									}
									else {
										_tmp_3 = _cursor.getLong(_cursorIndexOfModifiedAt);
									}
									final LocalDateTime _tmpModifiedAt;
									_tmpModifiedAt = dateTimeConverter.toLocalDateTime(_tmp_3);
									final boolean _tmpDeleted;
									_tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
									final long _tmpId;
									_tmpId = _cursor.getLong(_cursorIndexOfId);
									final long _tmpContentId;
									_tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
									final long _tmpChannelId;
									_tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
									final Long _tmp_4;
									if (_cursor.isNull(_cursorIndexOfStartDate)) {
										_tmp_4 = null;
									}
									else {
										_tmp_4 = _cursor.getLong(_cursorIndexOfStartDate);
									}
									final LocalDateTime _tmpStartDate;
									_tmpStartDate = dateTimeConverter.toLocalDateTime(_tmp_4);
									final Long _tmp_5;
									if (_cursor.isNull(_cursorIndexOfEndDate)) {
										_tmp_5 = null;
									}
									else {
										_tmp_5 = _cursor.getLong(_cursorIndexOfEndDate);
									}
									final LocalDateTime _tmpEndDate;
									_tmpEndDate = dateTimeConverter.toLocalDateTime(_tmp_5);
									final Long _tmpNextId;
									if (_cursor.isNull(_cursorIndexOfNextId)) {
										_tmpNextId = null;
									}
									else {
										_tmpNextId = _cursor.getLong(_cursorIndexOfNextId);
									}
									_tmpEpg1 = new Epg(_tmpSyncId, _tmpCreatedAt, _tmpModifiedAt, _tmpDeleted, _tmpId, _tmpContentId, _tmpChannelId, _tmpStartDate, _tmpEndDate, _tmpNextId);
								}
								else {
									_tmpEpg1 = null;
								}
								final ChannelWithLcn _tmpLcn;
								if (!(_cursor.isNull(_cursorIndexOfSyncId_1) && _cursor.isNull(_cursorIndexOfId_1)
									&& _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfLogo)
									&& _cursor.isNull(_cursorIndexOfBeingDetected) && _cursor.isNull(_cursorIndexOfLcn))) {
									final String _tmpSyncId1;
									_tmpSyncId1 = _cursor.getString(_cursorIndexOfSyncId_1);
									final long _tmpId_1;
									_tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
									final String _tmpName;
									// Channel text fields are read with no null branch; a NULL
									// ch_name or ch_logo comes back from getString as null.
									_tmpName = _cursor.getString(_cursorIndexOfName);
									final String _tmpLogo;
									_tmpLogo = _cursor.getString(_cursorIndexOfLogo);
									final boolean _tmpBeingDetected;
									_tmpBeingDetected = _cursor.getInt(_cursorIndexOfBeingDetected) != 0;
									final int _tmpLcnNumber;
									_tmpLcnNumber = _cursor.getInt(_cursorIndexOfLcn);
									// The trailing argument is always passed as null here.
									_tmpLcn = new ChannelWithLcn(_tmpId_1, _tmpSyncId1, _tmpName, _tmpLogo, _tmpBeingDetected, _tmpLcnNumber, null);
								}
								else {
									_tmpLcn = null;
								}
								final Content _tmpContent;
								if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfTitle)
									&& _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfReleaseYear)
									&& _cursor.isNull(_cursorIndexOfSeason) && _cursor.isNull(_cursorIndexOfEpisode)
									&& _cursor.isNull(_cursorIndexOfCover) && _cursor.isNull(_cursorIndexOfSyncId_2)
									&& _cursor.isNull(_cursorIndexOfCreatedAt_1) && _cursor.isNull(_cursorIndexOfModifiedAt_1)
									&& _cursor.isNull(_cursorIndexOfDeleted_1))) {
									final long _tmpId_2;
									_tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
									final String _tmpTitle;
									_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
									final String _tmpDescription;
									_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
									final Integer _tmpReleaseYear;
									if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
										_tmpReleaseYear = null;
									}
									else {
										_tmpReleaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
									}
									final Integer _tmpSeason;
									if (_cursor.isNull(_cursorIndexOfSeason)) {
										_tmpSeason = null;
									}
									else {
										_tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
									}
									final Integer _tmpEpisode;
									if (_cursor.isNull(_cursorIndexOfEpisode)) {
										_tmpEpisode = null;
									}
									else {
										_tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
									}
									final String _tmpCover;
									_tmpCover = _cursor.getString(_cursorIndexOfCover);
									final String _tmpSyncId_2;
									_tmpSyncId_2 = _cursor.getString(_cursorIndexOfSyncId_2);
									final Long _tmp_6;
									if (_cursor.isNull(_cursorIndexOfCreatedAt_1)) {
										_tmp_6 = null;
									}
									else {
										_tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt_1);
									}
									final LocalDateTime _tmpCreatedAt_1;
									_tmpCreatedAt_1 = dateTimeConverter.toLocalDateTime(_tmp_6);
									final Long _tmp_7;
									if (_cursor.isNull(_cursorIndexOfModifiedAt_1)) {
										_tmp_7 = null;
									}
									else {
										_tmp_7 = _cursor.getLong(_cursorIndexOfModifiedAt_1);
									}
									final LocalDateTime _tmpModifiedAt_1;
									_tmpModifiedAt_1 = dateTimeConverter.toLocalDateTime(_tmp_7);
									final boolean _tmpDeleted_1;
									_tmpDeleted_1 = _cursor.getInt(_cursorIndexOfDeleted_1) != 0;
									// Content arguments follow the content columns: id, title,
									// description, year, season, episode, cover, sync id, created,
									// modified and deleted.
									_tmpContent = new Content(_tmpId_2, _tmpTitle, _tmpDescription, _tmpReleaseYear, _tmpSeason, _tmpEpisode, _tmpCover, _tmpSyncId_2, _tmpCreatedAt_1, _tmpModifiedAt_1, _tmpDeleted_1);
								}
								else {
									_tmpContent = null;
								}
								// EpgEntry takes epg, then content, then channel, which is not the
								// order the SELECT lists them in.
								_tmpEpgEntry = new EpgEntry(_tmpEpg1, _tmpContent, _tmpLcn);
							}
							else {
								_tmpEpgEntry = null;
							}
							// A next id that matched no epg row maps to null in the collection, so
							// the item's next is null in that case as well as when ep_next_id is
							// NULL.
							final EpgNextEntry _tmpNextEntry;
							if (!_cursor.isNull(_cursorIndexOfNextId)) {
								final long _tmpKey_1;
								_tmpKey_1 = _cursor.getLong(_cursorIndexOfNextId);
								// get returns the object fillNextEntries stored, so two rows with
								// the same next id share one EpgNextEntry instance.
								_tmpNextEntry = _collectionId.get(_tmpKey_1);
							}
							else {
								_tmpNextEntry = null;
							}
							// epg is set as a field while next goes through setNext; both are
							// assigned for every row, null or not.
							_item = new EpgWithNext();
							_item.epg = _tmpEpgEntry;
							_item.setNext(_tmpNextEntry);
							// Items are added in cursor order; the query has no ORDER BY, so the
							// order of the list is not fixed by it.
							_result.add(_item);
						}
						database.setTransactionSuccessful();
						return _result;
					}
					finally {
						// The inner finally closes the cursor before the outer one ends the
						// transaction, so a mapping error still does both, in that order.
						_cursor.close();
					}
				}
				finally {
					database.endTransaction();
				}
			}
			
			@Override
			public void finalize() {
				// Released only when the callable is collected, since every emission reuses this
				// statement with the roomId and dateTime bound at the start.
				_statement.release();
			}
		});
	}
	
	/**
	 * Replaces each key's null value with the content row of that id, querying the content table
	 * in as few statements as the parameter limit allows. An empty map returns at once, before any
	 * SQL with an empty IN list is built.
	 */
	public final void fillContents(LongSparseArray<Content> map) {
		if (map.isEmpty()) {
			return;
		}
		// Query in batches of at most 999 keys
		if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
			// Example: 2500 keys run as batches of 999, 999 and 502. Each batch is a fresh map of
			// keys to null, filled by a recursive call that then takes the small-map path below.
			LongSparseArray<Content> _tmpInnerMap = new LongSparseArray<Content>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
			int _tmpIndex = 0;
			int _mapIndex = 0;
			int _limit = map.size();
			while (_mapIndex < _limit) {
				// Only keys are copied; the values stay null, so the recursive call sees the same
				// placeholder shape as the caller's map.
				_tmpInnerMap.put(map.keyAt(_mapIndex), null);
				_mapIndex++;
				_tmpIndex++;
				// A full batch is sent as soon as it reaches the limit, and the counter restarts
				// so the next key opens a new batch.
				if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
					fillContents(_tmpInnerMap);
					// The batch holds only keys taken from map, so putAll overwrites existing
					// entries; the size and key positions stay fixed and _mapIndex stays valid
					// while the loop runs.
					map.putAll(_tmpInnerMap);
					_tmpInnerMap = new LongSparseArray<Content>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
					_tmpIndex = 0;
				}
			}
			// Flushes the final partial batch. When the size is an exact multiple of 999, the
			// counter is already 0 here and no empty batch is queried.
			if (_tmpIndex > 0) {
				fillContents(_tmpInnerMap);
				map.putAll(_tmpInnerMap);
			}
			// Returns here, so a map above the limit is never queried in one statement.
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		_stringBuilder.append("SELECT `co_id`,`co_title`,`co_description`,`co_release_year`,`co_season`,`co_episode`,`co_cover`,`co_sync_id`,`co_created_at`,`co_modified_at`,`co_deleted` FROM `content` WHERE `co_id` IN (");
		final int _inputSize = map.size();
		// appendPlaceholders writes one ? per key, separated by commas; for 3 keys the SQL ends
		// with IN (?,?,?).
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// Each key takes one placeholder, so the count of arguments equals the map size.
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		// Keys are bound in map order starting at 1, so the i-th key goes to parameter i+1;
		// LongSparseArray keeps its keys sorted, so they go in ascending order.
		for (int i = 0; i < map.size(); i++) {
			final long _item = map.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
		try {
			// co_id is looked up here as the match key and again below as the Content id; both
			// lookups give the same index.
			final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "co_id");
			// The code treats an index of -1 as a column missing from the cursor. Without the key
			// column no row can be matched, so the map is left with its null values.
			if (_itemKeyIndex == -1) {
				return;
			}
			final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "co_id");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "co_title");
			final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "co_description");
			final int _cursorIndexOfReleaseYear = CursorUtil.getColumnIndex(_cursor, "co_release_year");
			final int _cursorIndexOfSeason = CursorUtil.getColumnIndex(_cursor, "co_season");
			final int _cursorIndexOfEpisode = CursorUtil.getColumnIndex(_cursor, "co_episode");
			final int _cursorIndexOfCover = CursorUtil.getColumnIndex(_cursor, "co_cover");
			final int _cursorIndexOfSyncId = CursorUtil.getColumnIndex(_cursor, "co_sync_id");
			final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "co_created_at");
			final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndex(_cursor, "co_modified_at");
			final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "co_deleted");
			// Rows come back in no promised order; each is matched to its key by value, not by
			// position.
			while (_cursor.moveToNext()) {
				final long _tmpKey;
				_tmpKey = _cursor.getLong(_itemKeyIndex);
				// Only keys the caller asked for are filled. Keys with no matching content row
				// keep their null value, so callers must allow null.
				if (map.containsKey(_tmpKey)) {
					final Content _item_1;
					final long _tmpId;
					// Each -1 branch falls back to 0, null or false for a column the cursor lacks,
					// instead of reading an invalid index.
					if (_cursorIndexOfId == -1) {
						// This branch cannot run: the co_id index equals _itemKeyIndex, which was
						// already found to be valid, so the id is always read from the cursor.
						_tmpId = 0;
					}
					else {
						_tmpId = _cursor.getLong(_cursorIndexOfId);
					}
					final String _tmpTitle;
					if (_cursorIndexOfTitle == -1) {
						_tmpTitle = null;
					}
					else {
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
					}
					final String _tmpDescription;
					if (_cursorIndexOfDescription == -1) {
						_tmpDescription = null;
					}
					else {
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
					}
					final Integer _tmpReleaseYear;
					// Both the absent-column case and an SQL NULL give null, while a stored 0
					// stays 0.
					if (_cursorIndexOfReleaseYear == -1 || _cursor.isNull(_cursorIndexOfReleaseYear)) {
						_tmpReleaseYear = null;
					}
					else {
						_tmpReleaseYear = _cursor.getInt(_cursorIndexOfReleaseYear);
					}
					final Integer _tmpSeason;
					if (_cursorIndexOfSeason == -1 || _cursor.isNull(_cursorIndexOfSeason)) {
						_tmpSeason = null;
					}
					else {
						_tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
					}
					final Integer _tmpEpisode;
					if (_cursorIndexOfEpisode == -1 || _cursor.isNull(_cursorIndexOfEpisode)) {
						_tmpEpisode = null;
					}
					else {
						_tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
					}
					final String _tmpCover;
					if (_cursorIndexOfCover == -1) {
						_tmpCover = null;
					}
					else {
						_tmpCover = _cursor.getString(_cursorIndexOfCover);
					}
					final String _tmpSyncId;
					if (_cursorIndexOfSyncId == -1) {
						_tmpSyncId = null;
					}
					else {
						_tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
					}
					// Dates get two checks: an absent column gives null directly, and a NULL value
					// reaches the converter as a null Long.
					final LocalDateTime _tmpCreatedAt;
					if (_cursorIndexOfCreatedAt == -1) {
						_tmpCreatedAt = null;
					}
					else {
						final Long _tmp;
						if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
							_tmp = null;
						}
						else {
							_tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
						}
						_tmpCreatedAt = dateTimeConverter.toLocalDateTime(_tmp);
					}
					final LocalDateTime _tmpModifiedAt;
					if (_cursorIndexOfModifiedAt == -1) {
						_tmpModifiedAt = null;
					}
					else {
						final Long _tmp_1;
						if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
							_tmp_1 = null;
						}
						else {
							_tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
						}
						_tmpModifiedAt = dateTimeConverter.toLocalDateTime(_tmp_1);
					}
					final boolean _tmpDeleted;
					final int _tmp_2;
					// An absent deleted column counts as not deleted, since the fallback is 0.
					if (_cursorIndexOfDeleted == -1) {
						_tmp_2 = 0;
					}
					else {
						_tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
					}
					_tmpDeleted = _tmp_2 != 0;
					// Replaces the null placeholder for this key; if two rows carried the same
					// co_id, the later one would win.
					_item_1 = new Content(_tmpId,_tmpTitle,_tmpDescription,_tmpReleaseYear,_tmpSeason,_tmpEpisode,_tmpCover,_tmpSyncId,_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted);
					map.put(_tmpKey, _item_1);
				}
			}
		}
		finally {
			_cursor.close();
		}
	}
	
	/**
	 * Replaces each requested epg id's null value with an EpgNextEntry holding that row and its
	 * content. Content is loaded with one batched fillContents call, not per row. Ids with no epg
	 * row stay mapped to null.
	 */
	public final void fillNextEntries(LongSparseArray<EpgNextEntry> map) {
		// An empty map returns before any SQL is built; in getEpg this happens when no row has a
		// next id, which also skips the content lookup.
		if (map.isEmpty()) {
			return;
		}
		// Query in batches of at most 999 keys
		if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
			// Same chunking as fillContents: 1000 ids become a batch of 999 followed by a batch of
			// 1, each filled recursively and copied back.
			LongSparseArray<EpgNextEntry> _tmpInnerMap = new LongSparseArray<EpgNextEntry>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
			int _tmpIndex = 0;
			int _mapIndex = 0;
			int _limit = map.size();
			while (_mapIndex < _limit) {
				_tmpInnerMap.put(map.keyAt(_mapIndex), null);
				_mapIndex++;
				_tmpIndex++;
				if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
					fillNextEntries(_tmpInnerMap);
					map.putAll(_tmpInnerMap);
					_tmpInnerMap = new LongSparseArray<EpgNextEntry>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
					_tmpIndex = 0;
				}
			}
			if (_tmpIndex > 0) {
				fillNextEntries(_tmpInnerMap);
				map.putAll(_tmpInnerMap);
			}
			return;
		}
		StringBuilder _stringBuilder = new StringBuilder();
		// Selects every epg column for the requested ids, one placeholder per id, bound in the
		// same ascending key order as in fillContents.
		_stringBuilder.append("SELECT `ep_sync_id`,`ep_created_at`,`ep_modified_at`,`ep_deleted`,`ep_id`,`ep_content_id`,`ep_channel_id`,`ep_start_date`,`ep_end_date`,`ep_next_id` FROM `epg` WHERE `ep_id` IN (");
		final int _inputSize = map.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (int i = 0; i < map.size(); i++) {
			final long _item = map.keyAt(i);
			_stmt.bindLong(_argIndex, _item);
			_argIndex++;
		}
		final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
		try {
			// With no ep_id column nothing can be keyed, so the method returns before the content
			// lookup and every entry stays null.
			final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ep_id");
			if (_itemKeyIndex == -1) {
				return;
			}
			// Indexes come from getColumnIndex, which gives -1 rather than throwing, so each read
			// below has to guard against an absent column.
			final int _cursorIndexOfSyncId = CursorUtil.getColumnIndex(_cursor, "ep_sync_id");
			final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "ep_created_at");
			final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndex(_cursor, "ep_modified_at");
			final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "ep_deleted");
			final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "ep_id");
			final int _cursorIndexOfContentId = CursorUtil.getColumnIndex(_cursor, "ep_content_id");
			final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "ep_channel_id");
			final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(_cursor, "ep_start_date");
			final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(_cursor, "ep_end_date");
			final int _cursorIndexOfNextId = CursorUtil.getColumnIndex(_cursor, "ep_next_id");
			// Keyed by content id, so next entries sharing one content collapse into one key and
			// one fetched row.
			final LongSparseArray<Content> _collectionContent = new LongSparseArray<Content>(10);
			// First pass collects the distinct content ids of the fetched rows. The rewind after
			// it is required, or the second loop would find no rows to turn into entries.
			while (_cursor.moveToNext()) {
				// Every fetched row adds its content id, including rows later skipped for a NULL
				// ep_id or an id outside the request.
				final long _tmpKey = _cursor.getLong(_cursorIndexOfContentId);
				_collectionContent.put(_tmpKey, null);
			}
			_cursor.moveToPosition(-1);
			// One call fills the content of every fetched entry before any EpgNextEntry is built,
			// so the second pass only reads the map.
			fillContents(_collectionContent);
			while (_cursor.moveToNext()) {
				// Rows whose ep_id is NULL cannot be keyed and are skipped.
				if (!_cursor.isNull(_itemKeyIndex)) {
					final long _tmpKey_1;
					_tmpKey_1 = _cursor.getLong(_itemKeyIndex);
					// Only ids the caller asked for are filled; a row for any other id is skipped.
					if (map.containsKey(_tmpKey_1)) {
						final EpgNextEntry _item_1;
						final Epg _tmpItem;
						// The Epg is left null only when every column is absent or NULL. A single
						// present value is enough to build it, with defaults for the rest.
						if (!((_cursorIndexOfSyncId == -1 || _cursor.isNull(_cursorIndexOfSyncId))
							&& (_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt))
							&& (_cursorIndexOfModifiedAt == -1 || _cursor.isNull(_cursorIndexOfModifiedAt))
							&& (_cursorIndexOfDeleted == -1 || _cursor.isNull(_cursorIndexOfDeleted))
							&& (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))
							&& (_cursorIndexOfContentId == -1 || _cursor.isNull(_cursorIndexOfContentId))
							&& (_cursorIndexOfChannelId == -1 || _cursor.isNull(_cursorIndexOfChannelId))
							&& (_cursorIndexOfStartDate == -1 || _cursor.isNull(_cursorIndexOfStartDate))
							&& (_cursorIndexOfEndDate == -1 || _cursor.isNull(_cursorIndexOfEndDate))
							&& (_cursorIndexOfNextId == -1 || _cursor.isNull(_cursorIndexOfNextId)))) {
							final String _tmpSyncId;
							if (_cursorIndexOfSyncId == -1) {
								_tmpSyncId = null;
							}
							else {
								_tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
							}
							final LocalDateTime _tmpCreatedAt;
							if (_cursorIndexOfCreatedAt == -1) {
								_tmpCreatedAt = null;
							}
							else {
								final Long _tmp;
								if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
									_tmp = null;
								}
								else {
									_tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
								}
								_tmpCreatedAt = dateTimeConverter.toLocalDateTime(_tmp);
							}
							final LocalDateTime _tmpModifiedAt;
							if (_cursorIndexOfModifiedAt == -1) {
								_tmpModifiedAt = null;
							}
							else {
								final Long _tmp_1;
								if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
									_tmp_1 = null;
								}
								else {
									_tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
								}
								_tmpModifiedAt = dateTimeConverter.toLocalDateTime(_tmp_1);
							}
							final boolean _tmpDeleted;
							final int _tmp_2;
							if (_cursorIndexOfDeleted == -1) {
								_tmp_2 = 0;
							}
							else {
								_tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
							}
							_tmpDeleted = _tmp_2 != 0;
							final long _tmpId;
							// This branch cannot run: the ep_id index equals _itemKeyIndex,
							// checked as valid above, and this row's id was checked as non-null.
							if (_cursorIndexOfId == -1) {
								_tmpId = 0;
							}
							else {
								_tmpId = _cursor.getLong(_cursorIndexOfId);
							}
							final long _tmpContentId;
							if (_cursorIndexOfContentId == -1) {
								_tmpContentId = 0;
							}
							else {
								_tmpContentId = _cursor.getLong(_cursorIndexOfContentId);
							}
							final long _tmpChannelId;
							if (_cursorIndexOfChannelId == -1) {
								_tmpChannelId = 0;
							}
							else {
								_tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
							}
							final LocalDateTime _tmpStartDate;
							if (_cursorIndexOfStartDate == -1) {
								_tmpStartDate = null;
							}
							else {
								final Long _tmp_3;
								if (_cursor.isNull(_cursorIndexOfStartDate)) {
									_tmp_3 = null;
								}
								else {
									_tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
								}
								_tmpStartDate = dateTimeConverter.toLocalDateTime(_tmp_3);
							}
							final LocalDateTime _tmpEndDate;
							if (_cursorIndexOfEndDate == -1) {
								_tmpEndDate = null;
							}
							else {
								final Long _tmp_4;
								if (_cursor.isNull(_cursorIndexOfEndDate)) {
									_tmp_4 = null;
								}
								else {
									_tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
								}
								_tmpEndDate = dateTimeConverter.toLocalDateTime(_tmp_4);
							}
							final Long _tmpNextId;
							// The next id of a next entry is kept only as a value; this method
							// does not follow the chain, so each EpgNextEntry looks exactly one
							// step ahead.
							if (_cursorIndexOfNextId == -1 || _cursor.isNull(_cursorIndexOfNextId)) {
								_tmpNextId = null;
							}
							else {
								_tmpNextId = _cursor.getLong(_cursorIndexOfNextId);
							}
							// Built with the same argument order as the single-row readers; absent
							// columns have fallen back to null, 0 or false.
							_tmpItem = new Epg(_tmpSyncId,_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted,_tmpId,_tmpContentId,_tmpChannelId,_tmpStartDate,_tmpEndDate,_tmpNextId);
						}
						else {
							// The entry is still stored with a null epg, so the key maps to a
							// non-null EpgNextEntry.
							_tmpItem = null;
						}
						// The content is null when fillContents found no row for this content id.
						final Content _tmpContent = _collectionContent.get(_cursor.getLong(_cursorIndexOfContentId));
						// EpgNextEntry is filled through its public fields epg and content, with
						// no constructor arguments.
						_item_1 = new EpgNextEntry();
						_item_1.epg = _tmpItem;
						_item_1.content = _tmpContent;
						// Overwrites the null placeholder for this id; ids with no epg row are
						// never visited and keep their null.
						map.put(_tmpKey_1, _item_1);
					}
				}
			}
		}
		finally {
			_cursor.close();
		}
	}
}
