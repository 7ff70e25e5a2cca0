/*
 * Keeps only the RoomDatabase passed in, as its interface declares no methods.
 */
package app.room.dao;

import androidx.room.RoomDatabase;

public final class CurrentRoomDao_Impl implements CurrentRoomDao {
    public final RoomDatabase __db;

    public CurrentRoomDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
