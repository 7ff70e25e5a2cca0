/*
 * Stores and reads rooms, smart-TV devices, current channels and remotes with their keys in a
 * SQLite database through the Room library. Writes go through statement adapters built once in the
 * constructor, and each write runs in its own transaction, so a statement that throws leaves
 * nothing behind. Single-room reads bind one argument, map the first cursor row to a domain object
 * through the shared converter fields, and return null when no row matches. The three stream reads
 * return Flowables that rerun their query whenever a watched table changes. The remotes stream
 * also fills each remote's key list through loadRemoteKeys, using a second query inside the same
 * transaction.
 */
package app.room.dao;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import org.threeten.bp.LocalDateTime;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.ConnectionTypeConverter;
import pl.com.obralio.dci.domain.CurrentChannel;
import pl.com.obralio.dci.domain.Device;
import pl.com.obralio.dci.domain.DeviceType;
import pl.com.obralio.dci.domain.DeviceTypeConverter;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.Remote;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.RemoteCommandConverter;
import pl.com.obralio.dci.domain.RemoteKey;
import pl.com.obralio.dci.domain.RemoteWithKeys;
import pl.com.obralio.dci.domain.SmartTVDevice;
import pl.com.obralio.dci.domain.SmartTVType;
import pl.com.obralio.dci.domain.SmartTVTypeConverter;
import pl.com.obralio.dci.domain.VirtualRoom;

/**
 * Implements the abstract RoomDao against one RoomDatabase. Every method runs its SQL through
 * __db, and stored strings and numbers pass through the converter fields to become enums, commands
 * and dates.
 */
@SuppressWarnings("unchecked")
public final class RoomDaoImpl extends RoomDao {
  /**
   * The database behind every statement, cursor and transaction in this class; the four adapters
   * are bound to it in the constructor, so they share its connection and transaction state.
   */
  public final RoomDatabase __db;

  /**
   * Inserts one room row and aborts on a constraint conflict; insert(VirtualRoom) uses it.
   */
  public final EntityInsertionAdapter<VirtualRoom> __insertionAdapterOfVirtualRoom;

  /**
   * Inserts one smart-TV device row and aborts on a constraint conflict; insert(SmartTVDevice)
   * uses it.
   */
  public final EntityInsertionAdapter<SmartTVDevice> __insertionAdapterOfSmartTVDevice;

  /**
   * Writes a room's current channel as an upsert; setCurrentChannel uses it.
   */
  public final EntityInsertionAdapter<CurrentChannel> __insertionAdapterOfCurrentChannel;

  /**
   * Rewrites every column of a room row, found by its local id; update uses it.
   */
  public final EntityDeletionOrUpdateAdapter<VirtualRoom> __updateAdapterOfVirtualRoom;

  /**
   * Converts between LocalDateTime and the Long kept in the created and modified columns, in both
   * directions; this one instance serves the write adapters and every read.
   */
  public final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

  /**
   * Converts SmartTVType to and from the string kept in de_type of device_smart_tv.
   */
  public final SmartTVTypeConverter __smartTVTypeConverter = new SmartTVTypeConverter();

  /**
   * Converts ConnectionType to and from the string kept in de_connection_type.
   */
  public final ConnectionTypeConverter __connectionTypeConverter = new ConnectionTypeConverter();

  /**
   * Turns the rk_command string into a RemoteCommand when keys are loaded.
   */
  public final RemoteCommandConverter __remoteCommandConverter = new RemoteCommandConverter();

  /**
   * Turns the de_type string of the device table into a DeviceType when remotes are read.
   */
  public final DeviceTypeConverter __deviceTypeConverter = new DeviceTypeConverter();

  /**
   * Builds the four statement adapters over the given database. Each has fixed SQL, and its bind
   * method maps entity getters to the numbered placeholders in the order the column list names
   * them.
   */
  public RoomDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVirtualRoom = new EntityInsertionAdapter<VirtualRoom>(__db) {
      @Override
      public String createQuery() {
        // The fifth placeholder is wrapped in nullif(?, 0), so a local id of 0 is written as NULL
        // and the column's own key rule decides the value, while any other id is kept. For
        // example, 0 becomes NULL and 7 stays 7.
        return "INSERT OR ABORT INTO `room` (`ro_sync_id`,`ro_created_at`,`ro_modified_at`,`ro_deleted`,`ro_id`,`ro_name`,`ro_profile_id`,`ro_current_channel_id`,`ro_commercials_channel_id`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VirtualRoom value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        // The converter's Long is checked for null before binding, because bindLong takes a
        // primitive and would fail on unboxing a null.
        final Long _tmp;
        _tmp = __localDateTimeConverter.fromLocalDateTime(value.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __localDateTimeConverter.fromLocalDateTime(value.getModifiedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        // The flag is stored as an integer, 1 for true and 0 for false; the readers below treat
        // any nonzero value as true.
        final int _tmp_2;
        _tmp_2 = value.getDeleted() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        // This fills the nullif placeholder, so a local id of 0 here means the row gets no
        // explicit id.
        statement.bindLong(5, value.getLocalId());
        if (value.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getName());
        }
        // The profile id is a primitive long, so it is always bound and never NULL.
        statement.bindLong(7, value.getProfileId());
        if (value.getCurrentChannelId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getCurrentChannelId());
        }
        if (value.getCommercialsChannelId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getCommercialsChannelId());
        }
      }
    };
    this.__insertionAdapterOfSmartTVDevice = new EntityInsertionAdapter<SmartTVDevice>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule applies to de_id: a device with local id 0 is inserted with a NULL
        // id, and other ids are kept as given.
        return "INSERT OR ABORT INTO `device_smart_tv` (`de_id`,`de_room_id`,`de_type`,`de_connection_type`,`de_name`,`de_device_id`,`de_ip`,`de_mac`,`de_client_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SmartTVDevice value) {
        statement.bindLong(1, value.getLocalId());
        statement.bindLong(2, value.getRoomId());
        final String _tmp;
        // The enum is stored as the converter's string form, and a null result becomes SQL NULL.
        _tmp = __smartTVTypeConverter.fromSmartTVType(value.getType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __connectionTypeConverter.fromConnectionType(value.getConnectionType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        if (value.getDeviceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDeviceId());
        }
        if (value.getIp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getIp());
        }
        if (value.getMac() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getMac());
        }
        if (value.getClientId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getClientId());
        }
      }
    };
    this.__insertionAdapterOfCurrentChannel = new EntityInsertionAdapter<CurrentChannel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns this into an upsert. If the new row collides with an existing row on a
        // unique or primary key, the old row is deleted and the new one written, so a repeated
        // call overwrites instead of failing.
        return "INSERT OR REPLACE INTO `current_channel` (`cc_room_id`,`cc_channel_id`,`cc_previous_channel_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CurrentChannel value) {
        statement.bindLong(1, value.getRoomId());
        statement.bindLong(2, value.getChannelId());
        // The previous channel is optional; a null value stores NULL, which clears any earlier
        // value in a replaced row.
        if (value.getPreviousChannelId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getPreviousChannelId());
        }
      }
    };
    this.__updateAdapterOfVirtualRoom = new EntityDeletionOrUpdateAdapter<VirtualRoom>(__db) {
      @Override
      public String createQuery() {
        // ro_id appears both in SET and in WHERE, and both take the entity's local id. So the row
        // keeps its id, and only a row that already has that id changes; with no match, zero rows
        // change and no error is raised.
        return "UPDATE OR ABORT `room` SET `ro_sync_id` = ?,`ro_created_at` = ?,`ro_modified_at` = ?,`ro_deleted` = ?,`ro_id` = ?,`ro_name` = ?,`ro_profile_id` = ?,`ro_current_channel_id` = ?,`ro_commercials_channel_id` = ? WHERE `ro_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VirtualRoom value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        final Long _tmp;
        _tmp = __localDateTimeConverter.fromLocalDateTime(value.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __localDateTimeConverter.fromLocalDateTime(value.getModifiedAt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getDeleted() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        statement.bindLong(5, value.getLocalId());
        if (value.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getName());
        }
        statement.bindLong(7, value.getProfileId());
        if (value.getCurrentChannelId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getCurrentChannelId());
        }
        if (value.getCommercialsChannelId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getCommercialsChannelId());
        }
        // Placeholder 10 is the WHERE key. It takes the same local id bound to placeholder 5, so
        // the room is located by the id it already stores.
        statement.bindLong(10, value.getLocalId());
      }
    };
  }

  @Override
  public long insert(final VirtualRoom room) {
    // Checks that the calling thread is not inside a suspending transaction before a blocking
    // transaction is opened on it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfVirtualRoom.insertAndReturnId(room);
      // This must run after the write and before endTransaction; only then is the work committed
      // instead of rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VirtualRoom room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVirtualRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final SmartTVDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSmartTVDevice.insertAndReturnId(device);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setCurrentChannel(final CurrentChannel currentChannel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrentChannel.insert(currentChannel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VirtualRoom getBySyncId(final String syncId) {
    final String _sql = "SELECT * FROM room WHERE ro_sync_id=?";
    // Takes a one-argument query from Room's pool. The release in the finally block returns it, so
    // the query must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (syncId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, syncId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the query released in the finally block, which also runs when
    // mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // fails at once if a column is missing, instead of reading the wrong one.
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_sync_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_created_at");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_modified_at");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_deleted");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_name");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_profile_id");
      final int _cursorIndexOfCurrentChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_current_channel_id");
      final int _cursorIndexOfCommercialsChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_commercials_channel_id");
      final VirtualRoom _result;
      // Only the first row is read; if several rooms share a sync id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpSyncId;
        _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
        final Long _tmpCreatedAt;
        // Nullable integer columns are tested with isNull before getLong, so a NULL date stays
        // null instead of becoming a number that the converter would turn into a date.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final LocalDateTime _tmpCreatedAt_1;
        _tmpCreatedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpCreatedAt);
        final Long _tmpModifiedAt;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmpModifiedAt = null;
        } else {
          _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final LocalDateTime _tmpModifiedAt_1;
        _tmpModifiedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        // Reads the stored flag back: 0 gives false and any other value gives true.
        _tmpDeleted = _tmp != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpProfileId;
        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        final Long _tmpCurrentChannelId;
        if (_cursor.isNull(_cursorIndexOfCurrentChannelId)) {
          _tmpCurrentChannelId = null;
        } else {
          _tmpCurrentChannelId = _cursor.getLong(_cursorIndexOfCurrentChannelId);
        }
        final Long _tmpCommercialsChannelId;
        if (_cursor.isNull(_cursorIndexOfCommercialsChannelId)) {
          _tmpCommercialsChannelId = null;
        } else {
          _tmpCommercialsChannelId = _cursor.getLong(_cursorIndexOfCommercialsChannelId);
        }
        // The argument order must match the VirtualRoom constructor: sync id, the two dates, the
        // deleted flag, id, name, profile id, then the two channel ids.
        _result = new VirtualRoom(_tmpSyncId,_tmpCreatedAt_1,_tmpModifiedAt_1,_tmpDeleted,_tmpId,_tmpName,_tmpProfileId,_tmpCurrentChannelId,_tmpCommercialsChannelId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VirtualRoom getRoomById(final long id) {
    final String _sql = "SELECT * FROM room WHERE ro_id=? AND ro_deleted=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_sync_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_created_at");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_modified_at");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_deleted");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_name");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_profile_id");
      final int _cursorIndexOfCurrentChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_current_channel_id");
      final int _cursorIndexOfCommercialsChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_commercials_channel_id");
      final VirtualRoom _result;
      // At most the first matching row becomes the result, and null is returned when the id has no
      // live row.
      if(_cursor.moveToFirst()) {
        final String _tmpSyncId;
        _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final LocalDateTime _tmpCreatedAt_1;
        _tmpCreatedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpCreatedAt);
        final Long _tmpModifiedAt;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmpModifiedAt = null;
        } else {
          _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final LocalDateTime _tmpModifiedAt_1;
        _tmpModifiedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpModifiedAt);
        final boolean _tmpDeleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpProfileId;
        _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
        final Long _tmpCurrentChannelId;
        if (_cursor.isNull(_cursorIndexOfCurrentChannelId)) {
          _tmpCurrentChannelId = null;
        } else {
          _tmpCurrentChannelId = _cursor.getLong(_cursorIndexOfCurrentChannelId);
        }
        final Long _tmpCommercialsChannelId;
        if (_cursor.isNull(_cursorIndexOfCommercialsChannelId)) {
          _tmpCommercialsChannelId = null;
        } else {
          _tmpCommercialsChannelId = _cursor.getLong(_cursorIndexOfCommercialsChannelId);
        }
        _result = new VirtualRoom(_tmpSyncId,_tmpCreatedAt_1,_tmpModifiedAt_1,_tmpDeleted,_tmpId,_tmpName,_tmpProfileId,_tmpCurrentChannelId,_tmpCommercialsChannelId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<RemoteWithKeys>> getRemotesWithKeys(final long id) {
    final String _sql = "SELECT remote.*, device.* FROM room_service_provider JOIN remote ON re_id=rsp_remote_id JOIN device ON de_id=re_device_id WHERE rsp_remote_id IS NOT NULL AND rsp_room_id=? AND de_deleted=0 AND re_deleted=0 AND rsp_deleted=0";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, and the same query object is rerun on every emission, so the room
    // id stays fixed for the Flowable's whole lifetime.
    query.bindLong(_argIndex, id);
    // Four tables are watched, including remote_key, which the main query does not read but
    // loadRemoteKeys does. A change to any of them reruns call and emits a new list.
    return RxRoom.createFlowable(__db, true, new String[]{"remote_key","room_service_provider","remote","device"}, new Callable<List<RemoteWithKeys>>() {
      @Override
      public List<RemoteWithKeys> call() {
        // The main query and the key query run in one transaction, so they see the same database
        // state and the keys match the remotes listed.
        __db.beginTransaction();
        try {
          final List<RemoteWithKeys> _result;
          Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            // After the join, remote and device columns are told apart by their re_ and de_
            // prefixes; only the columns looked up here are mapped.
            final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_sync_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_created_at");
            final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "re_modified_at");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "re_deleted");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "re_device_id");
            final int _cursorIndexOfSyncId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_sync_id");
            final int _cursorIndexOfCreatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_created_at");
            final int _cursorIndexOfModifiedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_modified_at");
            final int _cursorIndexOfDeleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_deleted");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "de_type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "de_name");
            // Maps each remote id to the list of its keys; the initial capacity of 10 grows as
            // needed.
            final LongSparseArray<ArrayList<RemoteKey>> _collectionKeys = new LongSparseArray<ArrayList<RemoteKey>>(10);
            // The first pass creates one empty list per distinct re_id, so a remote that appears
            // in several rows gets one entry. For example, rows with re_id 4, 4 and 9 give the
            // keys {4, 9}.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionKeys.get(_tmpKey)==null) {
                _collectionKeys.put(_tmpKey, new ArrayList<RemoteKey>());
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts again at row
            // one; without this the second loop would read nothing.
            _cursor.moveToPosition(-1);
            // Fills the lists in place with key rows from remote_key before any RemoteWithKeys is
            // built, splitting the work into batches when there are many ids.
            loadRemoteKeys(_collectionKeys);
            // The list is sized to the row count and gets one item per row, so a remote linked to
            // the room by two provider rows appears twice.
            _result = new ArrayList<RemoteWithKeys>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Remote _tmpRemote;
              // A Remote is built unless all six of its columns are NULL, in which case remote is
              // set to null.
              if (!(_cursor.isNull(_cursorIndexOfSyncId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfModifiedAt) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDeviceId))) {
                final String _tmpSyncId;
                _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmpCreatedAt = null;
                } else {
                  _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final LocalDateTime _tmpCreatedAt_1;
                _tmpCreatedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpCreatedAt);
                final Long _tmpModifiedAt;
                if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                  _tmpModifiedAt = null;
                } else {
                  _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
                }
                final LocalDateTime _tmpModifiedAt_1;
                _tmpModifiedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpModifiedAt);
                final boolean _tmpDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp != 0;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _tmpRemote = new Remote(_tmpSyncId,_tmpCreatedAt_1,_tmpModifiedAt_1,_tmpDeleted,_tmpId,_tmpDeviceId);
              }  else  {
                _tmpRemote = null;
              }
              final Device _tmpDevice;
              // A Device is built unless all seven of its columns are NULL, in which case device
              // is set to null.
              if (!(_cursor.isNull(_cursorIndexOfSyncId_1) && _cursor.isNull(_cursorIndexOfCreatedAt_1) && _cursor.isNull(_cursorIndexOfModifiedAt_1) && _cursor.isNull(_cursorIndexOfDeleted_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName))) {
                final String _tmpSyncId_1;
                _tmpSyncId_1 = _cursor.getString(_cursorIndexOfSyncId_1);
                final Long _tmpCreatedAt_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt_1)) {
                  _tmpCreatedAt_2 = null;
                } else {
                  _tmpCreatedAt_2 = _cursor.getLong(_cursorIndexOfCreatedAt_1);
                }
                final LocalDateTime _tmpCreatedAt_3;
                _tmpCreatedAt_3 = __localDateTimeConverter.toLocalDateTime(_tmpCreatedAt_2);
                final Long _tmpModifiedAt_2;
                if (_cursor.isNull(_cursorIndexOfModifiedAt_1)) {
                  _tmpModifiedAt_2 = null;
                } else {
                  _tmpModifiedAt_2 = _cursor.getLong(_cursorIndexOfModifiedAt_1);
                }
                final LocalDateTime _tmpModifiedAt_3;
                _tmpModifiedAt_3 = __localDateTimeConverter.toLocalDateTime(_tmpModifiedAt_2);
                final boolean _tmpDeleted_1;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted_1);
                _tmpDeleted_1 = _tmp_1 != 0;
                final long _tmpId_1;
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final DeviceType _tmpType_1;
                // The stored type string becomes a DeviceType through the converter.
                _tmpType_1 = __deviceTypeConverter.toDeviceType(_tmpType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpDevice = new Device(_tmpSyncId_1,_tmpCreatedAt_3,_tmpModifiedAt_3,_tmpDeleted_1,_tmpId_1,_tmpType_1,_tmpName);
              }  else  {
                _tmpDevice = null;
              }
              ArrayList<RemoteKey> _tmpKeysCollection;
              final long _tmpKey_1;
              // Uses the same re_id column as the first pass, so rows for the same remote get the
              // same list object; a change to one item's keys shows in the other.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpKeysCollection = _collectionKeys.get(_tmpKey_1);
              // Falls back to an empty list so that keys is never null.
              if (_tmpKeysCollection == null) {
                _tmpKeysCollection = new ArrayList<RemoteKey>();
              }
              final RemoteWithKeys _item = new RemoteWithKeys();
              _item.remote = _tmpRemote;
              _item.device = _tmpDevice;
              _item.keys = _tmpKeysCollection;
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; if mapping throws, the transaction
            // ends without commit.
            __db.setTransactionSuccessful();
          } finally {
            _cursor.close();
          }
          return _result;
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  @Override
  public Flowable<List<SmartTVDevice>> getSmartTVDevices(final long id) {
    final String _sql = "SELECT * FROM device_smart_tv WHERE de_room_id=?";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    query.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, true, new String[]{"device_smart_tv"}, new Callable<List<SmartTVDevice>>() {
      @Override
      public List<SmartTVDevice> call() {
        __db.beginTransaction();
        try {
          final List<SmartTVDevice> _result;
          Cursor _cursor = DBUtil.query(__db, query, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "de_id");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "de_room_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "de_type");
            final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "de_connection_type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "de_name");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "de_device_id");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "de_ip");
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "de_mac");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "de_client_id");
            _result = new ArrayList<SmartTVDevice>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SmartTVDevice _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpRoomId;
              _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
              final SmartTVType _tmpType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfType);
              // Stored strings become enums through the converters; how a null or unknown string
              // is handled is up to each converter.
              _tmpType = __smartTVTypeConverter.toSmartTVType(_tmp);
              final ConnectionType _tmpConnectionType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfConnectionType);
              _tmpConnectionType = __connectionTypeConverter.toConnectionType(_tmp_1);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpDeviceId;
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
              final String _tmpIp;
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
              final String _tmpMac;
              _tmpMac = _cursor.getString(_cursorIndexOfMac);
              final String _tmpClientId;
              _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
              // The argument order must match the SmartTVDevice constructor and follows the column
              // list used by the insert adapter.
              _item = new SmartTVDevice(_tmpId,_tmpRoomId,_tmpType,_tmpConnectionType,_tmpName,_tmpDeviceId,_tmpIp,_tmpMac,_tmpClientId);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
          } finally {
            _cursor.close();
          }
          return _result;
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  @Override
  public Flowable<List<VirtualRoom>> getRoomsByProfileId(final long id) {
    final String _sql = "SELECT * FROM room WHERE ro_profile_id=? AND ro_deleted=0 ORDER BY ro_id ASC";
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    query.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"room"}, new Callable<List<VirtualRoom>>() {
      @Override
      public List<VirtualRoom> call() {
        Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_sync_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_created_at");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_modified_at");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_deleted");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_name");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_profile_id");
          final int _cursorIndexOfCurrentChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_current_channel_id");
          final int _cursorIndexOfCommercialsChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_commercials_channel_id");
          // The cursor's row count is used as the list's capacity, and an empty result gives an
          // empty list, not null.
          final List<VirtualRoom> _result = new ArrayList<VirtualRoom>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VirtualRoom _item;
            final String _tmpSyncId;
            _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final LocalDateTime _tmpCreatedAt_1;
            _tmpCreatedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpCreatedAt);
            final Long _tmpModifiedAt;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmpModifiedAt = null;
            } else {
              _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            final LocalDateTime _tmpModifiedAt_1;
            _tmpModifiedAt_1 = __localDateTimeConverter.toLocalDateTime(_tmpModifiedAt);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final Long _tmpCurrentChannelId;
            if (_cursor.isNull(_cursorIndexOfCurrentChannelId)) {
              _tmpCurrentChannelId = null;
            } else {
              _tmpCurrentChannelId = _cursor.getLong(_cursorIndexOfCurrentChannelId);
            }
            final Long _tmpCommercialsChannelId;
            if (_cursor.isNull(_cursorIndexOfCommercialsChannelId)) {
              _tmpCommercialsChannelId = null;
            } else {
              _tmpCommercialsChannelId = _cursor.getLong(_cursorIndexOfCommercialsChannelId);
            }
            _item = new VirtualRoom(_tmpSyncId,_tmpCreatedAt_1,_tmpModifiedAt_1,_tmpDeleted,_tmpId,_tmpName,_tmpProfileId,_tmpCurrentChannelId,_tmpCommercialsChannelId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        query.release();
      }
    });
  }

  /**
   * Fills the key lists in _map in place: each remote_key row whose rk_remote_id is a key of the
   * map adds one RemoteKey to that key's list. The lists must already be in the map, remote ids
   * without keys keep their empty lists, and an empty map returns without any query.
   */
  public final void loadRemoteKeys(LongSparseArray<ArrayList<RemoteKey>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are split into batches of 999 and each batch is loaded recursively
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the ids into chunks of at most MAX_BIND_PARAMETER_CNT, calling this method on each
      // full chunk and once more on the remainder; 2,500 ids, for example, give chunks of 999, 999
      // and 502. A chunk holds the same list objects as _map, so keys added by the inner calls
      // land in the caller's lists.
      LongSparseArray<ArrayList<RemoteKey>> _tmpInnerMap = new LongSparseArray<ArrayList<RemoteKey>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadRemoteKeys(_tmpInnerMap);
          // Starts a new chunk after each full one, so a chunk that has already been loaded is not
          // sent again.
          _tmpInnerMap = new LongSparseArray<ArrayList<RemoteKey>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Loads the last, partial chunk. When the size is an exact multiple, as with 1,998 ids, this
      // is skipped after two full chunks.
      if (_tmpIndex > 0) {
        loadRemoteKeys(_tmpInnerMap);
      }
      // Returns here so the large map is not also queried in one piece.
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `rk_id`,`rk_remote_id`,`rk_command`,`rk_sequence` FROM `remote_key` WHERE `rk_remote_id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated placeholder per id; three ids, for example, give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids in keyAt order, one per placeholder; the order does not matter to IN.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. Without the remote id column no row can be
      // matched to a list, so the lists are left as they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "rk_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "rk_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndex(_cursor, "rk_remote_id");
      final int _cursorIndexOfCommand = CursorUtil.getColumnIndex(_cursor, "rk_command");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndex(_cursor, "rk_sequence");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose remote id is not a key of this map are skipped.
        final ArrayList<RemoteKey> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RemoteKey _item_1;
          final long _tmpId;
          // For any column that is missing, the RemoteKey field falls back to 0 for ids or null
          // for the command and sequence.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpRemoteId;
          if (_cursorIndexOfRemoteId == -1) {
            _tmpRemoteId = 0;
          } else {
            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
          }
          final RemoteCommand _tmpCommand;
          if (_cursorIndexOfCommand == -1) {
            _tmpCommand = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCommand);
            // The stored command string becomes a RemoteCommand through the converter.
            _tmpCommand = __remoteCommandConverter.toRemoteCommand(_tmp);
          }
          final String _tmpSequence;
          if (_cursorIndexOfSequence == -1) {
            _tmpSequence = null;
          } else {
            _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
          }
          _item_1 = new RemoteKey(_tmpId,_tmpRemoteId,_tmpCommand,_tmpSequence);
          // Keys are appended in cursor order, which the SQL does not fix because the query has no
          // ORDER BY.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even when reading a row throws, and also after the early return
      // above.
      _cursor.close();
    }
  }
}
