/*
 * The interface declares no methods, so this class only holds the database handed to it.
 */
package app.room.dao;

import androidx.room.RoomDatabase;

public final class CurrentChannelDao_Impl implements CurrentChannelDao {
    public final RoomDatabase __db;

    public CurrentChannelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
