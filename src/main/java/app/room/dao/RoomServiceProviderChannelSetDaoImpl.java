package app.room.dao;

import android.database.Cursor;

import pl.com.obralio.dci.domain.LocalDateTimeConverter;
import pl.com.obralio.dci.domain.RoomServiceProviderChannelSet;

/**
 * Data access for room_service_provider_channel_set rows, identified by the single rspcs_id
 * column.
 */
public final class RoomServiceProviderChannelSetDaoImpl implements RoomServiceProviderChannelSetDao {

    public final k1.i database;

    public final k1.d_2<RoomServiceProviderChannelSet> insertAdapter;

    public final k1.c<RoomServiceProviderChannelSet> updateAdapter;

    public final LocalDateTimeConverter dateConverter = new LocalDateTimeConverter();

    public RoomServiceProviderChannelSetDaoImpl(final k1.i database) {

        this.database = database;

        this.insertAdapter = new k1.d_2<RoomServiceProviderChannelSet>(database) {
            @Override
            public String c() {
                // nullif binds an id of 0 as NULL rather than 0. Any other id is stored as given.
                // The placeholders follow the column list order.
                return "INSERT OR ABORT INTO `room_service_provider_channel_set` (`rspcs_id`,`rspcs_room_service_provider_id`,`rspcs_channel_set_id`,`rspcs_created_at`,`rspcs_modified_at`,`rspcs_deleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void a(o1.f statement, RoomServiceProviderChannelSet set) {

                statement.a(1, set.getId());
                statement.a(2, set.getRoomServiceProviderId());
                statement.a(3, set.getChannelSetId());

                final Long createdAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getCreatedAt());

                if(createdAt == null) {
                    // A null converted timestamp goes through a separate branch instead of being
                    // bound as a number.
                    statement.a(4);
                } else {
                    statement.a(4, createdAt.longValue());
                }

                final Long modifiedAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getModifiedAt());

                if(modifiedAt == null) {
                    statement.a(5);
                } else {
                    statement.a(5, modifiedAt.longValue());
                }

                // Stored as 1 or 0; findByProviderAndSet reads any nonzero value back as true.
                statement.a(6, set.getDeleted() ? 1L : 0L);
            }
        };

        this.updateAdapter = new k1.c<RoomServiceProviderChannelSet>(database) {
            @Override
            public String c() {
                // Placeholder 7 repeats the id for WHERE. SET writes that same id back, so the row
                // keeps its key.
                return "UPDATE OR ABORT `room_service_provider_channel_set` SET `rspcs_id` = ?,`rspcs_room_service_provider_id` = ?,`rspcs_channel_set_id` = ?,`rspcs_created_at` = ?,`rspcs_modified_at` = ?,`rspcs_deleted` = ? WHERE `rspcs_id` = ?";
            }

            @Override
            public void a(o1.f statement, RoomServiceProviderChannelSet set) {

                statement.a(1, set.getId());
                statement.a(2, set.getRoomServiceProviderId());
                statement.a(3, set.getChannelSetId());

                final Long createdAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getCreatedAt());

                if(createdAt == null) {
                    statement.a(4);
                } else {
                    statement.a(4, createdAt.longValue());
                }

                final Long modifiedAt = RoomServiceProviderChannelSetDaoImpl.this.dateConverter.fromLocalDateTime(set.getModifiedAt());

                if(modifiedAt == null) {
                    statement.a(5);
                } else {
                    statement.a(5, modifiedAt.longValue());
                }

                statement.a(6, set.getDeleted() ? 1L : 0L);

                statement.a(7, set.getId());
            }
        };
    }

    @Override
    public long insert(final RoomServiceProviderChannelSet set) {

        this.database.b();

        this.database.c();

        long id;

        // The finally block runs e() even when the adapter throws. m() is reached only after a
        // normal return.
        try {
            id = this.insertAdapter.b(set);
            this.database.m();
        } finally {
            this.database.e();
        }

        return id;
    }

    @Override
    public void update(final RoomServiceProviderChannelSet set) {

        this.database.b();

        this.database.c();

        try {
            this.updateAdapter.a(set);
            this.database.m();
        } finally {
            this.database.e();
        }
    }

    /**
     * Looks up by provider id and channel set id, not by rspcs_id. Returns the first matching row,
     * or null when no row matches.
     */
    public RoomServiceProviderChannelSet findByProviderAndSet(long roomServiceProviderId, long channelSetId) {

        final String _sql = "SELECT * FROM room_service_provider_channel_set WHERE rspcs_room_service_provider_id=? AND rspcs_channel_set_id=?";

        final k1.k_2 _statement = k1.k_2.a(_sql, 2);

        int _argIndex = 1;

        _statement.a(_argIndex, roomServiceProviderId);

        _argIndex = 2;

        _statement.a(_argIndex, channelSetId);

        this.database.b();

        final Cursor _cursor = m1.b.a(this.database, _statement,false,null);

        RoomServiceProviderChannelSet result = null;

        try {

            final int _cursorIndexOfId = j.a.b(_cursor, "rspcs_id");
            final int _cursorIndexOfRoomServiceProviderId = j.a.b(_cursor, "rspcs_room_service_provider_id");
            final int _cursorIndexOfChannelSetId = j.a.b(_cursor, "rspcs_channel_set_id");
            final int _cursorIndexOfCreatedAt = j.a.b(_cursor, "rspcs_created_at");
            final int _cursorIndexOfModifiedAt = j.a.b(_cursor, "rspcs_modified_at");
            final int _cursorIndexOfDeleted = j.a.b(_cursor, "rspcs_deleted");

            if (_cursor.moveToFirst()) {

                final long id = _cursor.getLong(_cursorIndexOfId);
                final long _tmpRoomServiceProviderId = _cursor.getLong(_cursorIndexOfRoomServiceProviderId);
                final long _tmpChannelSetId = _cursor.getLong(_cursorIndexOfChannelSetId);
                final Long _tmp;

                // NULL is checked first so that a missing timestamp reaches the converter as null.
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                }

                final df.g _tmpCreatedAt = dateConverter.toLocalDateTime(_tmp);

                final Long _tmpModified;

                if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
                    _tmpModified = null;
                } else {
                    _tmpModified = _cursor.getLong(_cursorIndexOfModifiedAt);
                }

                final df.g _tmpModifiedAt = dateConverter.toLocalDateTime(_tmpModified);

                final boolean _tmpDeleted;

                final int _tmpDeletedValue = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmpDeletedValue != 0;

                result = new RoomServiceProviderChannelSet(id, _tmpRoomServiceProviderId, _tmpChannelSetId, _tmpCreatedAt, _tmpModifiedAt, _tmpDeleted);
            }

        } finally {

            // The cursor and statement are released even if reading a column throws.
            _cursor.close();

            _statement.b();
        }

        return result;
    }
}
