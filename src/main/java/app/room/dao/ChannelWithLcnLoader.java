package app.room.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import j.a;
import k1.RoomSQLiteQuery;
import m1.DBUtil;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.PreviousChannel;

/**
 * Loads at most one ChannelWithLcn from the query; when the result has no rows, call() returns
 * null.
 */
public class ChannelWithLcnLoader implements Callable<ChannelWithLcn> {
        public final ChannelDaoImpl dao;
        public final RoomSQLiteQuery query;

        @Override
        public ChannelWithLcn call() {
            Cursor cursor = DBUtil.query(dao.database, query, false, null);
            try {
                int idIndex = a.b(cursor, "ch_id");
                int syncIdIndex = a.b(cursor, "ch_sync_id");
                int nameIndex = a.b(cursor, "ch_name");
                int logoIndex = a.b(cursor, "ch_logo");
                int beingDetectedIndex = a.b(cursor, "ch_being_detected");
                int lcnIndex = a.b(cursor, "rc_lcn");
                int previousIdIndex = a.b(cursor, "prev_ch_id");
                int previousSyncIdIndex = a.b(cursor, "prev_ch_sync_id");
                ChannelWithLcn channelWithLcn = null;
                if (cursor.moveToFirst()) {
                    // Only the first row is read. ch_being_detected maps any nonzero value to
                    // true. PreviousChannel is null only when both prev columns are NULL.
                    channelWithLcn = new ChannelWithLcn(cursor.getLong(idIndex), cursor.getString(syncIdIndex), cursor.getString(nameIndex), cursor.getString(logoIndex), cursor.getInt(beingDetectedIndex) != 0, cursor.getInt(lcnIndex), (cursor.isNull(previousIdIndex) && cursor.isNull(previousSyncIdIndex)) ? null : new PreviousChannel(cursor.getLong(previousIdIndex), cursor.getString(previousSyncIdIndex)));
                }
                return channelWithLcn;
            } finally {
                cursor.close();
            }
        }

        public ChannelWithLcnLoader(ChannelDaoImpl dao, RoomSQLiteQuery query) {
            this.dao = dao;
            this.query = query;
        }

        /**
         * The query is released here rather than in call(), so it stays bound for as long as the
         * loader can still be called.
         */
        @Override
        public void finalize() {
            query.release();
        }
}
