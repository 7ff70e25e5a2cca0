/*
 * Stores and reads rows of the room_service_provider table, which links a room to a service
 * provider and optionally to a device and a remote, through Room's SQLite layer. Writes go through
 * two statement adapters built once in the constructor. insert binds an entity into an INSERT and
 * returns the new row id, and update binds it into an UPDATE keyed on rsp_id; each runs inside its
 * own transaction. Reads come in three shapes: a Flowable list for one room that re-queries when
 * any joined table changes, a blocking lookup of the bare link row, and a Single that joins one
 * link to its room, provider, device and remote and fails when nothing matches. The adapters and
 * all readers share one LocalDateTimeConverter instance, so timestamps are turned into column
 * values and back the same way on every path.
 */
package app.room.dao;

import androidx.room.EmptyResultSetException;
import io.reactivex.Flowable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Single;
import org.threeten.bp.LocalDateTime;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.com.obralio.dci.domain.Device;
import pl.com.obralio.dci.domain.DeviceType;
import pl.com.obralio.dci.domain.DeviceTypeConverter;
import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.Remote;
import pl.com.obralio.dci.domain.RoomServiceProvider;
import pl.com.obralio.dci.domain.RoomServiceProviderComposite;
import pl.com.obralio.dci.domain.ServiceProvider;
import pl.com.obralio.dci.domain.VirtualRoom;

/**
 * Implements the DAO with explicit SQL and cursor mapping on top of one RoomDatabase. The instance
 * keeps no per-call state beyond its adapters and converters, so its methods can be called
 * repeatedly with different ids.
 */
public final class RoomServiceProviderDao_Impl implements RoomServiceProviderDao {
  /**
   * Database handle shared by both adapters, the transactions in insert and update, and every
   * query. The Flowable reader also uses it to learn when the listed tables change.
   */
  public final RoomDatabase database;

  /**
   * Binds a RoomServiceProvider into the INSERT built in the constructor; only insert uses it.
   */
  public final EntityInsertionAdapter<RoomServiceProvider> insertionAdapter;

  /**
   * Binds a RoomServiceProvider into the UPDATE keyed on rsp_id; only update uses it.
   */
  public final EntityDeletionOrUpdateAdapter<RoomServiceProvider> updateAdapter;

  /**
   * Turns LocalDateTime values into the Long stored in each created_at and modified_at column and
   * back again. The same instance serves both adapters and all three readers, so a value written
   * by insert is read back through the same conversion.
   */
  public final LocalDateTimeConverter localDateTimeConverter = new LocalDateTimeConverter();

  /**
   * Maps the de_type text column to a DeviceType. Only the two joined readers use it, because the
   * bare link row has no device type column.
   */
  public final DeviceTypeConverter deviceTypeConverter = new DeviceTypeConverter();

  /**
   * Builds both adapters against the given database. Their bind methods use this instance's
   * converter fields, and the field initialisers run before this body, so the converters exist by
   * the time any bind runs.
   */
  public RoomServiceProviderDao_Impl(RoomDatabase database) {
    this.database = database;
    // The adapter's createQuery supplies the SQL and its bind fills the eight placeholders. Bind
    // indexes 1 to 8 follow the order of the column list, so reordering one without the other
    // writes values into the wrong columns.
    this.insertionAdapter = new EntityInsertionAdapter<RoomServiceProvider>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) replaces a local id of 0 with NULL, which lets the database choose rsp_id
        // for an entity that was never stored, while a nonzero id is written as given. OR ABORT
        // makes a constraint violation abort just this statement and throw.
        return "INSERT OR ABORT INTO `room_service_provider` (`rsp_created_at`,`rsp_modified_at`,`rsp_deleted`,`rsp_id`,`rsp_room_id`,`rsp_service_provider_id`,`rsp_device_id`,`rsp_remote_id`) VALUES (?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoomServiceProvider entity) {
        // Each timestamp passes through the converter first. When the converter yields null the
        // column receives SQL NULL; otherwise it receives the returned Long.
        Long _tmp;
        _tmp = localDateTimeConverter.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        Long _tmp_1;
        _tmp_1 = localDateTimeConverter.fromLocalDateTime(entity.getModifiedAt());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        // The boolean deleted flag is stored as an integer: true binds 1 and false binds 0. The
        // readers turn any nonzero value back into true.
        final int _tmp_2;
        _tmp_2 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(3, _tmp_2);
        // Position 4 is the argument of nullif. A getLocalId() of 0 therefore becomes NULL, the
        // database assigns the id, and insert returns that id.
        statement.bindLong(4, entity.getLocalId());
        // Room and service provider ids are primitive longs and are bound every time, so every
        // stored link names both.
        statement.bindLong(5, entity.getRoomId());
        statement.bindLong(6, entity.getServiceProviderId());
        // Device and remote ids are nullable. A link without them stores NULL, and the LEFT JOINs
        // in the readers then find no device or remote row for it.
        if (entity.getDeviceId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDeviceId());
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getRemoteId());
        }
      }
    };
    // Update adapter: it has the same first eight bindings as the insert adapter, plus the
    // entity's id again at position 9 for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RoomServiceProvider>(database) {
      @Override
      public String createQuery() {
        // rsp_id is both set and matched with the same value, so an update never moves a row to
        // another id. A row whose id matches nothing is left untouched and no error is raised.
        // Without nullif here, an id of 0 only matches a row actually stored with id 0.
        return "UPDATE OR ABORT `room_service_provider` SET `rsp_created_at` = ?,`rsp_modified_at` = ?,`rsp_deleted` = ?,`rsp_id` = ?,`rsp_room_id` = ?,`rsp_service_provider_id` = ?,`rsp_device_id` = ?,`rsp_remote_id` = ? WHERE `rsp_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RoomServiceProvider entity) {
        Long _tmp;
        _tmp = localDateTimeConverter.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        Long _tmp_1;
        _tmp_1 = localDateTimeConverter.fromLocalDateTime(entity.getModifiedAt());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(3, _tmp_2);
        statement.bindLong(4, entity.getLocalId());
        statement.bindLong(5, entity.getRoomId());
        statement.bindLong(6, entity.getServiceProviderId());
        if (entity.getDeviceId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDeviceId());
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getRemoteId());
        }
        // Position 9 feeds WHERE rsp_id = ?. An unbound placeholder acts as NULL in SQLite, so
        // without this line the WHERE would match no row.
        statement.bindLong(9, entity.getLocalId());
      }
    };
  }

  /**
   * Streams the live links of one room, each joined to its room, its service provider and its
   * optional device and remote. RxRoom.createFlowable runs the callable once on subscription and
   * again whenever any of the five listed tables is invalidated. A change to a device row
   * therefore re-emits the whole list.
   */
  public Flowable<List<RoomServiceProviderComposite>> observeByRoomId(final long roomId) {
    // Inner joins drop a link whose room or provider row is missing, and ro_deleted=0 and
    // sp_deleted=0 drop it when either is marked deleted. The device and remote tests accept NULL,
    // so an unmatched LEFT JOIN keeps the row. A matched device or remote that is marked deleted
    // removes the whole link rather than nulling that part. Example: room 7 with link 3 (no
    // device) and link 5 (device marked deleted) yields a list holding only link 3.
    final String _sql = "SELECT * FROM room_service_provider JOIN room ON rsp_room_id=ro_id JOIN service_provider ON rsp_service_provider_id=sp_id LEFT JOIN device ON rsp_device_id=de_id LEFT JOIN remote ON rsp_remote_id=re_id WHERE rsp_room_id=? AND ro_deleted=0 AND sp_deleted=0 AND (de_deleted IS NULL OR de_deleted=0) AND (re_deleted IS NULL OR re_deleted=0) AND rsp_deleted=0 ORDER BY rsp_id ASC";
    // The argument count is one, for the single placeholder. The statement comes from Room's
    // shared pool and must be released, which finalize does below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // roomId is bound once here, and every later re-run of the callable reuses that binding.
    _statement.bindLong(_argIndex, roomId);
    // false marks the query as not needing a transaction. The table array must name every joined
    // table; a change to a table left out would not trigger a new emission.
    return RxRoom.createFlowable(database, false, new String[]{"room_service_provider","room","service_provider","device","remote"}, new Callable<List<RoomServiceProviderComposite>>() {
      @Override
      public List<RoomServiceProviderComposite> call() {
        // Each run opens a fresh cursor over the shared statement. The finally below closes it
        // even when mapping throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before any row is read. The
          // prefixes rsp_, ro_, sp_, de_ and re_ keep the names distinct under SELECT *. A column
          // absent from the result makes the lookup throw out of call.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_created_at");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_modified_at");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_deleted");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_room_id");
          final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_service_provider_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_device_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_remote_id");
          final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_sync_id");
          final int _cursorIndexOfCreatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_created_at");
          final int _cursorIndexOfModifiedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_modified_at");
          final int _cursorIndexOfDeleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_deleted");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_name");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_profile_id");
          final int _cursorIndexOfCurrentChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_current_channel_id");
          final int _cursorIndexOfCommercialsChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_commercials_channel_id");
          final int _cursorIndexOfSyncId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_sync_id");
          final int _cursorIndexOfCreatedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_created_at");
          final int _cursorIndexOfModifiedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_modified_at");
          final int _cursorIndexOfDeleted_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_deleted");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_name");
          final int _cursorIndexOfSyncId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_sync_id");
          final int _cursorIndexOfCreatedAt_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_created_at");
          final int _cursorIndexOfModifiedAt_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_modified_at");
          final int _cursorIndexOfDeleted_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_deleted");
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "de_type");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_name");
          final int _cursorIndexOfSyncId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_sync_id");
          final int _cursorIndexOfCreatedAt_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_created_at");
          final int _cursorIndexOfModifiedAt_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_modified_at");
          final int _cursorIndexOfDeleted_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_deleted");
          final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
          final int _cursorIndexOfDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_device_id");
          // The list is sized to the cursor's row count. An empty result gives an empty list, not
          // null.
          final List<RoomServiceProviderComposite> _result = new ArrayList<RoomServiceProviderComposite>(_cursor.getCount());
          // Rows arrive in ascending rsp_id order because of the ORDER BY, and the list keeps that
          // order.
          while(_cursor.moveToNext()) {
            final RoomServiceProviderComposite _item;
            final RoomServiceProvider _tmpRoomServiceProvider;
            // A part is built only when at least one of its columns is non-null; if all of them
            // are NULL, that part of the composite is null. The WHERE clause binds rsp_room_id to
            // a value, so the link columns are never all NULL here.
            if (! (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfModifiedAt) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfServiceProviderId) && _cursor.isNull(_cursorIndexOfDeviceId) && _cursor.isNull(_cursorIndexOfRemoteId))) {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final LocalDateTime _tmpCreatedAt;
              _tmpCreatedAt = localDateTimeConverter.toLocalDateTime(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
              }
              final LocalDateTime _tmpModifiedAt;
              _tmpModifiedAt = localDateTimeConverter.toLocalDateTime(_tmp_1);
              final boolean _tmpDeleted;
              final int _tmp_2;
              // getInt reads the flag, and any nonzero value counts as deleted. Under
              // rsp_deleted=0 in the WHERE clause, every link row returned here reads as not
              // deleted.
              _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_2 != 0;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpRoomId;
              _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
              final long _tmpServiceProviderId;
              _tmpServiceProviderId = _cursor.getLong(_cursorIndexOfServiceProviderId);
              final Long _tmpDeviceId;
              // Nullable ids are checked with isNull before reading, because getLong has no way to
              // express NULL. A stored NULL becomes a null Long.
              if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                _tmpDeviceId = null;
              } else {
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
              }
              final Long _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
              }
              // The link is rebuilt from the same eight values that insert binds, in the same
              // order.
              _tmpRoomServiceProvider = new RoomServiceProvider(_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted,_tmpId,_tmpRoomId,_tmpServiceProviderId,_tmpDeviceId,_tmpRemoteId);
            }  else  {
              _tmpRoomServiceProvider = null;
            }
            final VirtualRoom _tmpVirtualRoom;
            // This is the same all-null test for the room columns. With the inner join on ro_id,
            // this branch is taken for every row the query returns.
            if (! (_cursor.isNull(_cursorIndexOfSyncId) && _cursor.isNull(_cursorIndexOfCreatedAt_1) && _cursor.isNull(_cursorIndexOfModifiedAt_1) && _cursor.isNull(_cursorIndexOfDeleted_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCurrentChannelId) && _cursor.isNull(_cursorIndexOfCommercialsChannelId))) {
              final String _tmpSyncId;
              // Text columns are read with getString and no null check. A NULL sync id or name is
              // passed on as whatever the cursor's getString gives for NULL.
              _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_1)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt_1);
              }
              final LocalDateTime _tmpCreatedAt_1;
              _tmpCreatedAt_1 = localDateTimeConverter.toLocalDateTime(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_1)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfModifiedAt_1);
              }
              final LocalDateTime _tmpModifiedAt_1;
              _tmpModifiedAt_1 = localDateTimeConverter.toLocalDateTime(_tmp_4);
              final boolean _tmpDeleted_1;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted_1);
              _tmpDeleted_1 = _tmp_5 != 0;
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final long _tmpProfileId;
              // ro_profile_id is read as a primitive long with no null check, unlike the two
              // channel ids after it, which are nullable.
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
              _tmpVirtualRoom = new VirtualRoom(_tmpSyncId,_tmpCreatedAt_1,_tmpModifiedAt_1,_tmpDeleted_1,_tmpId_1,_tmpName,_tmpProfileId,_tmpCurrentChannelId,_tmpCommercialsChannelId);
            }  else  {
              _tmpVirtualRoom = null;
            }
            final ServiceProvider _tmpServiceProvider;
            // Provider part. It is joined on sp_id with an inner join, so it is present for every
            // returned row.
            if (! (_cursor.isNull(_cursorIndexOfSyncId_1) && _cursor.isNull(_cursorIndexOfCreatedAt_2) && _cursor.isNull(_cursorIndexOfModifiedAt_2) && _cursor.isNull(_cursorIndexOfDeleted_2) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1))) {
              final String _tmpSyncId_1;
              _tmpSyncId_1 = _cursor.getString(_cursorIndexOfSyncId_1);
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_2)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt_2);
              }
              final LocalDateTime _tmpCreatedAt_2;
              _tmpCreatedAt_2 = localDateTimeConverter.toLocalDateTime(_tmp_6);
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_2)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfModifiedAt_2);
              }
              final LocalDateTime _tmpModifiedAt_2;
              _tmpModifiedAt_2 = localDateTimeConverter.toLocalDateTime(_tmp_7);
              final boolean _tmpDeleted_2;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted_2);
              _tmpDeleted_2 = _tmp_8 != 0;
              final long _tmpId_2;
              _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              _tmpServiceProvider = new ServiceProvider(_tmpSyncId_1,_tmpCreatedAt_2,_tmpModifiedAt_2,_tmpDeleted_2,_tmpId_2,_tmpName_1);
            }  else  {
              _tmpServiceProvider = null;
            }
            final Device _tmpDevice;
            // The device part comes from a LEFT JOIN. A link stored with a NULL rsp_device_id, or
            // one whose device row is absent, has every de_ column NULL. The test then fails and
            // the composite's device is null.
            if (! (_cursor.isNull(_cursorIndexOfSyncId_2) && _cursor.isNull(_cursorIndexOfCreatedAt_3) && _cursor.isNull(_cursorIndexOfModifiedAt_3) && _cursor.isNull(_cursorIndexOfDeleted_3) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName_2))) {
              final String _tmpSyncId_2;
              _tmpSyncId_2 = _cursor.getString(_cursorIndexOfSyncId_2);
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_3)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedAt_3);
              }
              final LocalDateTime _tmpCreatedAt_3;
              _tmpCreatedAt_3 = localDateTimeConverter.toLocalDateTime(_tmp_9);
              final Long _tmp_10;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_3)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfModifiedAt_3);
              }
              final LocalDateTime _tmpModifiedAt_3;
              _tmpModifiedAt_3 = localDateTimeConverter.toLocalDateTime(_tmp_10);
              final boolean _tmpDeleted_3;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfDeleted_3);
              _tmpDeleted_3 = _tmp_11 != 0;
              final long _tmpId_3;
              _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3);
              final DeviceType _tmpType;
              final String _tmp_12;
              _tmp_12 = _cursor.getString(_cursorIndexOfType);
              // The de_type text goes through the shared DeviceTypeConverter to produce the enum
              // value.
              _tmpType = deviceTypeConverter.toDeviceType(_tmp_12);
              final String _tmpName_2;
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              _tmpDevice = new Device(_tmpSyncId_2,_tmpCreatedAt_3,_tmpModifiedAt_3,_tmpDeleted_3,_tmpId_3,_tmpType,_tmpName_2);
            }  else  {
              _tmpDevice = null;
            }
            final Remote _tmpRemote;
            // The remote part is also a LEFT JOIN, made on the link's own rsp_remote_id rather
            // than through the device. It is null when no remote row matched.
            if (! (_cursor.isNull(_cursorIndexOfSyncId_3) && _cursor.isNull(_cursorIndexOfCreatedAt_4) && _cursor.isNull(_cursorIndexOfModifiedAt_4) && _cursor.isNull(_cursorIndexOfDeleted_4) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfDeviceId_1))) {
              final String _tmpSyncId_3;
              _tmpSyncId_3 = _cursor.getString(_cursorIndexOfSyncId_3);
              final Long _tmp_13;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_4)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getLong(_cursorIndexOfCreatedAt_4);
              }
              final LocalDateTime _tmpCreatedAt_4;
              _tmpCreatedAt_4 = localDateTimeConverter.toLocalDateTime(_tmp_13);
              final Long _tmp_14;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_4)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getLong(_cursorIndexOfModifiedAt_4);
              }
              final LocalDateTime _tmpModifiedAt_4;
              _tmpModifiedAt_4 = localDateTimeConverter.toLocalDateTime(_tmp_14);
              final boolean _tmpDeleted_4;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfDeleted_4);
              _tmpDeleted_4 = _tmp_15 != 0;
              final long _tmpId_4;
              _tmpId_4 = _cursor.getLong(_cursorIndexOfId_4);
              final long _tmpDeviceId_1;
              // re_device_id is read as a primitive long without a null check, unlike the link's
              // own nullable device id.
              _tmpDeviceId_1 = _cursor.getLong(_cursorIndexOfDeviceId_1);
              _tmpRemote = new Remote(_tmpSyncId_3,_tmpCreatedAt_4,_tmpModifiedAt_4,_tmpDeleted_4,_tmpId_4,_tmpDeviceId_1);
            }  else  {
              _tmpRemote = null;
            }
            // The parts go into the composite in the order the SQL joins them. Null entries mark
            // optional parts that did not match.
            _item = new RoomServiceProviderComposite(_tmpRoomServiceProvider,_tmpVirtualRoom,_tmpServiceProvider,_tmpDevice,_tmpRemote);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The callable reads _statement on every run of call, so its release() cleanup waits for finalize
      // instead of running in call's finally.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of the bare link for one room and provider pair. It has no joins and no
   * deleted filter, so a link marked deleted is still returned. It returns null when no row
   * matches. There is no ORDER BY, so if several rows match, the one moveToFirst lands on is not
   * fixed.
   */
  public RoomServiceProvider findByRoomAndServiceProvider(final long roomId,
      final long serviceProviderId) {
    // This query reads only the link table, so every column mapped below comes from
    // room_service_provider itself.
    final String _sql = "SELECT * FROM room_service_provider WHERE rsp_room_id=? AND rsp_service_provider_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, serviceProviderId);
    // Throws when the caller is inside a suspending transaction, because this method blocks the
    // calling thread for its query.
    database.assertNotSuspendingTransaction();
    // Runs the query synchronously on the caller's thread. The Rx readers, by contrast, run their
    // query when subscribed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_created_at");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_modified_at");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_deleted");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_room_id");
      final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_service_provider_id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_device_id");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_remote_id");
      final RoomServiceProvider _result;
      // Only the first row is read; an empty cursor leaves _result null.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final LocalDateTime _tmpCreatedAt;
        _tmpCreatedAt = localDateTimeConverter.toLocalDateTime(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final LocalDateTime _tmpModifiedAt;
        _tmpModifiedAt = localDateTimeConverter.toLocalDateTime(_tmp_1);
        final boolean _tmpDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_2 != 0;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRoomId;
        _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
        final long _tmpServiceProviderId;
        _tmpServiceProviderId = _cursor.getLong(_cursorIndexOfServiceProviderId);
        final Long _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        }
        final Long _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
        }
        // Same eight-value mapping as the link part of the joined readers. It has no all-null test
        // because every column here comes from the link table.
        _result = new RoomServiceProvider(_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted,_tmpId,_tmpRoomId,_tmpServiceProviderId,_tmpDeviceId,_tmpRemoteId);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      // Here the statement serves one run only, so its release() cleanup follows the cursor close
      // directly.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite its name, this reads once per subscription and does not track later changes. It
   * applies the joins and deleted filters of observeByRoomId, narrowed to one provider, and takes
   * the first row in rsp_id order. Example: room 7 and provider 2 with live links 4 and 9 give
   * link 4.
   */
  public Single<RoomServiceProviderComposite> observeByRoomAndServiceProvider(final long roomId,
      final long serviceProviderId) {
    // The filters match observeByRoomId. A link whose device is marked deleted therefore makes
    // this Single fail with the empty-result error instead of emitting a composite without a
    // device.
    final String _sql = "SELECT * FROM room_service_provider JOIN room ON rsp_room_id=ro_id JOIN service_provider ON rsp_service_provider_id=sp_id LEFT JOIN device ON rsp_device_id=de_id LEFT JOIN remote ON rsp_remote_id=re_id WHERE rsp_room_id=? AND rsp_service_provider_id=? AND ro_deleted=0 AND sp_deleted=0 AND (de_deleted IS NULL OR de_deleted=0) AND (re_deleted IS NULL OR re_deleted=0) AND rsp_deleted=0 ORDER BY rsp_id ASC";
    // Two arguments are bound in placeholder order: position 1 is the room id and position 2 is
    // the provider id. Swapping them would look up the wrong pair.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, serviceProviderId);
    // RxRoom.createSingle runs the callable on subscription. A thrown exception, including the
    // empty-result one below, becomes the Single's error.
    return RxRoom.createSingle(new Callable<RoomServiceProviderComposite>() {
      @Override
      public RoomServiceProviderComposite call() {
        // There is no transaction or thread assertion here. The cursor opens on whichever thread
        // the subscription runs the callable.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_created_at");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_modified_at");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_deleted");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_id");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_room_id");
          final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_service_provider_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_device_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsp_remote_id");
          final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_sync_id");
          final int _cursorIndexOfCreatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_created_at");
          final int _cursorIndexOfModifiedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_modified_at");
          final int _cursorIndexOfDeleted_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_deleted");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_name");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_profile_id");
          final int _cursorIndexOfCurrentChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_current_channel_id");
          final int _cursorIndexOfCommercialsChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ro_commercials_channel_id");
          final int _cursorIndexOfSyncId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_sync_id");
          final int _cursorIndexOfCreatedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_created_at");
          final int _cursorIndexOfModifiedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_modified_at");
          final int _cursorIndexOfDeleted_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_deleted");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sp_name");
          final int _cursorIndexOfSyncId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_sync_id");
          final int _cursorIndexOfCreatedAt_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_created_at");
          final int _cursorIndexOfModifiedAt_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_modified_at");
          final int _cursorIndexOfDeleted_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_deleted");
          final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "de_type");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "de_name");
          final int _cursorIndexOfSyncId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_sync_id");
          final int _cursorIndexOfCreatedAt_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_created_at");
          final int _cursorIndexOfModifiedAt_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_modified_at");
          final int _cursorIndexOfDeleted_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_deleted");
          final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_id");
          final int _cursorIndexOfDeviceId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "re_device_id");
          final RoomServiceProviderComposite _result;
          // moveToFirst keeps only the lowest-rsp_id match and ignores any further rows.
          if(_cursor.moveToFirst()) {
            final RoomServiceProvider _tmpRoomServiceProvider;
            // For any returned row, the inner joins and the WHERE clause make the link, room and
            // provider tests pass, so those three parts are non-null in the result.
            if (! (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfModifiedAt) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfServiceProviderId) && _cursor.isNull(_cursorIndexOfDeviceId) && _cursor.isNull(_cursorIndexOfRemoteId))) {
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final LocalDateTime _tmpCreatedAt;
              _tmpCreatedAt = localDateTimeConverter.toLocalDateTime(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
              }
              final LocalDateTime _tmpModifiedAt;
              _tmpModifiedAt = localDateTimeConverter.toLocalDateTime(_tmp_1);
              final boolean _tmpDeleted;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_2 != 0;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpRoomId;
              _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
              final long _tmpServiceProviderId;
              _tmpServiceProviderId = _cursor.getLong(_cursorIndexOfServiceProviderId);
              final Long _tmpDeviceId;
              if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                _tmpDeviceId = null;
              } else {
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
              }
              final Long _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
              }
              _tmpRoomServiceProvider = new RoomServiceProvider(_tmpCreatedAt,_tmpModifiedAt,_tmpDeleted,_tmpId,_tmpRoomId,_tmpServiceProviderId,_tmpDeviceId,_tmpRemoteId);
            }  else  {
              _tmpRoomServiceProvider = null;
            }
            final VirtualRoom _tmpVirtualRoom;
            if (! (_cursor.isNull(_cursorIndexOfSyncId) && _cursor.isNull(_cursorIndexOfCreatedAt_1) && _cursor.isNull(_cursorIndexOfModifiedAt_1) && _cursor.isNull(_cursorIndexOfDeleted_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProfileId) && _cursor.isNull(_cursorIndexOfCurrentChannelId) && _cursor.isNull(_cursorIndexOfCommercialsChannelId))) {
              final String _tmpSyncId;
              _tmpSyncId = _cursor.getString(_cursorIndexOfSyncId);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_1)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt_1);
              }
              final LocalDateTime _tmpCreatedAt_1;
              _tmpCreatedAt_1 = localDateTimeConverter.toLocalDateTime(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_1)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfModifiedAt_1);
              }
              final LocalDateTime _tmpModifiedAt_1;
              _tmpModifiedAt_1 = localDateTimeConverter.toLocalDateTime(_tmp_4);
              final boolean _tmpDeleted_1;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted_1);
              _tmpDeleted_1 = _tmp_5 != 0;
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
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
              _tmpVirtualRoom = new VirtualRoom(_tmpSyncId,_tmpCreatedAt_1,_tmpModifiedAt_1,_tmpDeleted_1,_tmpId_1,_tmpName,_tmpProfileId,_tmpCurrentChannelId,_tmpCommercialsChannelId);
            }  else  {
              _tmpVirtualRoom = null;
            }
            final ServiceProvider _tmpServiceProvider;
            if (! (_cursor.isNull(_cursorIndexOfSyncId_1) && _cursor.isNull(_cursorIndexOfCreatedAt_2) && _cursor.isNull(_cursorIndexOfModifiedAt_2) && _cursor.isNull(_cursorIndexOfDeleted_2) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1))) {
              final String _tmpSyncId_1;
              _tmpSyncId_1 = _cursor.getString(_cursorIndexOfSyncId_1);
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_2)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt_2);
              }
              final LocalDateTime _tmpCreatedAt_2;
              _tmpCreatedAt_2 = localDateTimeConverter.toLocalDateTime(_tmp_6);
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_2)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfModifiedAt_2);
              }
              final LocalDateTime _tmpModifiedAt_2;
              _tmpModifiedAt_2 = localDateTimeConverter.toLocalDateTime(_tmp_7);
              final boolean _tmpDeleted_2;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted_2);
              _tmpDeleted_2 = _tmp_8 != 0;
              final long _tmpId_2;
              _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              _tmpServiceProvider = new ServiceProvider(_tmpSyncId_1,_tmpCreatedAt_2,_tmpModifiedAt_2,_tmpDeleted_2,_tmpId_2,_tmpName_1);
            }  else  {
              _tmpServiceProvider = null;
            }
            final Device _tmpDevice;
            // As in observeByRoomId, the device and remote may still be null here when the link
            // has no device or remote id.
            if (! (_cursor.isNull(_cursorIndexOfSyncId_2) && _cursor.isNull(_cursorIndexOfCreatedAt_3) && _cursor.isNull(_cursorIndexOfModifiedAt_3) && _cursor.isNull(_cursorIndexOfDeleted_3) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName_2))) {
              final String _tmpSyncId_2;
              _tmpSyncId_2 = _cursor.getString(_cursorIndexOfSyncId_2);
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_3)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfCreatedAt_3);
              }
              final LocalDateTime _tmpCreatedAt_3;
              _tmpCreatedAt_3 = localDateTimeConverter.toLocalDateTime(_tmp_9);
              final Long _tmp_10;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_3)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfModifiedAt_3);
              }
              final LocalDateTime _tmpModifiedAt_3;
              _tmpModifiedAt_3 = localDateTimeConverter.toLocalDateTime(_tmp_10);
              final boolean _tmpDeleted_3;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfDeleted_3);
              _tmpDeleted_3 = _tmp_11 != 0;
              final long _tmpId_3;
              _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3);
              final DeviceType _tmpType;
              final String _tmp_12;
              _tmp_12 = _cursor.getString(_cursorIndexOfType);
              _tmpType = deviceTypeConverter.toDeviceType(_tmp_12);
              final String _tmpName_2;
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              _tmpDevice = new Device(_tmpSyncId_2,_tmpCreatedAt_3,_tmpModifiedAt_3,_tmpDeleted_3,_tmpId_3,_tmpType,_tmpName_2);
            }  else  {
              _tmpDevice = null;
            }
            final Remote _tmpRemote;
            if (! (_cursor.isNull(_cursorIndexOfSyncId_3) && _cursor.isNull(_cursorIndexOfCreatedAt_4) && _cursor.isNull(_cursorIndexOfModifiedAt_4) && _cursor.isNull(_cursorIndexOfDeleted_4) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfDeviceId_1))) {
              final String _tmpSyncId_3;
              _tmpSyncId_3 = _cursor.getString(_cursorIndexOfSyncId_3);
              final Long _tmp_13;
              if (_cursor.isNull(_cursorIndexOfCreatedAt_4)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getLong(_cursorIndexOfCreatedAt_4);
              }
              final LocalDateTime _tmpCreatedAt_4;
              _tmpCreatedAt_4 = localDateTimeConverter.toLocalDateTime(_tmp_13);
              final Long _tmp_14;
              if (_cursor.isNull(_cursorIndexOfModifiedAt_4)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getLong(_cursorIndexOfModifiedAt_4);
              }
              final LocalDateTime _tmpModifiedAt_4;
              _tmpModifiedAt_4 = localDateTimeConverter.toLocalDateTime(_tmp_14);
              final boolean _tmpDeleted_4;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfDeleted_4);
              _tmpDeleted_4 = _tmp_15 != 0;
              final long _tmpId_4;
              _tmpId_4 = _cursor.getLong(_cursorIndexOfId_4);
              final long _tmpDeviceId_1;
              _tmpDeviceId_1 = _cursor.getLong(_cursorIndexOfDeviceId_1);
              _tmpRemote = new Remote(_tmpSyncId_3,_tmpCreatedAt_4,_tmpModifiedAt_4,_tmpDeleted_4,_tmpId_4,_tmpDeviceId_1);
            }  else  {
              _tmpRemote = null;
            }
            _result = new RoomServiceProviderComposite(_tmpRoomServiceProvider,_tmpVirtualRoom,_tmpServiceProvider,_tmpDevice,_tmpRemote);
          }  else  {
            // Reached only when moveToFirst found no row, which the check below turns into an
            // error.
            _result = null;
          }
          // An empty result never comes back as null. It throws EmptyResultSetException with a message, so callers
          // see a missing link as an error, not as an absent value.
          if (_result == null) {
            // The message carries the SQL text with its ? placeholders, not the room and provider
            // ids that were bound.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement only once the callable is collected, because each new
      // subscription reruns call against the same bound statement.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts one link and returns the row id reported by the executed INSERT. Example: an entity
   * with local id 0 binds NULL for rsp_id, the database picks the id, and that id is returned.
   */
  @Override
  public long insert(final RoomServiceProvider roomServiceProvider) {
    // Same guard against a surrounding suspending transaction as findByRoomAndServiceProvider.
    database.assertNotSuspendingTransaction();
    // Opens a transaction so the insert commits or rolls back as a unit. If the caller already
    // holds a transaction, this one nests inside it.
    database.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's statement, fills it through the bind method above
      // and executes it. A constraint violation under OR ABORT throws here.
      long _result = insertionAdapter.insertAndReturnId(roomServiceProvider);
      // setTransactionSuccessful() is reached only when the insert returns without throwing; endTransaction()
      // in finally runs on every path, including failure.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same order as insert: setTransactionSuccessful() only after a successful update, endTransaction() always. Nothing is
   * returned, so the number of rows changed is not reported to the caller.
   */
  @Override
  public void update(final RoomServiceProvider roomServiceProvider) {
    // Same guard against a surrounding suspending transaction as the other blocking methods.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds the entity, including its id at position 9, and executes the UPDATE. Only a
      // row whose rsp_id equals getLocalId() changes, so an entity with id 0 matches nothing
      // unless a row is stored with id 0.
      updateAdapter.handle(roomServiceProvider);
      database.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally commits only if setTransactionSuccessful ran; an
      // exception from handle leaves it unmarked, so the update is rolled back.
      database.endTransaction();
    }
  }
}
