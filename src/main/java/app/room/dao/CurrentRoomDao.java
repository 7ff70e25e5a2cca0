package app.room.dao;

/**
 * DAO of the current_room table. Nothing in the app reads or writes that table through it yet, so it declares
 * no methods.
 */
public interface CurrentRoomDao {
}
