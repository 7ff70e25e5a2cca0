/*
 * The interface declares no methods, so this class only keeps the RoomDatabase it was given.
 */
package app.room.dao;

import androidx.room.RoomDatabase;

public final class ApplicationErrorDao_Impl implements ApplicationErrorDao {
    public final RoomDatabase __db;

    public ApplicationErrorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
