/*
 * Reads at most one channel row, with its logical channel number and an optional previous channel,
 * from a query the caller has already bound, and maps it to a ChannelWithLcn. call() runs the
 * query and closes its cursor each time, but the query is released only in finalize, so the same
 * loader can be called more than once.
 */
package app.room.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.PreviousChannel;

public class ChannelWithLcnLoader implements Callable<ChannelWithLcn> {
        public final ChannelDaoImpl dao;
        public final RoomSQLiteQuery query;

        @Override
        public ChannelWithLcn call() {
            Cursor cursor = DBUtil.query(dao.database, query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_id");
                int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_sync_id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_name");
                int logoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_logo");
                int beingDetectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ch_being_detected");
                int lcnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rc_lcn");
                int previousIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prev_ch_id");
                int previousSyncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prev_ch_sync_id");
                ChannelWithLcn channelWithLcn = null;
                if (cursor.moveToFirst()) {
                    // Only the first row is used, and with no rows the result stays null. The
                    // previous channel is null only when both prev_ch_id and prev_ch_sync_id are
                    // NULL. ch_being_detected counts as true for any nonzero value.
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
         * Returns the query to Room only when the loader is garbage collected, because call() may
         * run it repeatedly and must not release it after each run.
         */
        @Override
        public void finalize() {
            query.release();
        }
}
