package app.room.dao;

/**
 * DAO of the application_error table. Nothing in the app reads or writes that table through it yet, so it declares
 * no methods.
 */
public interface ApplicationErrorDao {
}
