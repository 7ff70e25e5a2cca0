/*
 * With no methods to implement, the class just stores the RoomDatabase it receives.
 */
package app.room.dao;

import androidx.room.RoomDatabase;

public final class DetectionDecisionDao_Impl implements DetectionDecisionDao {
    public final RoomDatabase __db;

    public DetectionDecisionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
