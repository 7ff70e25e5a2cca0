/*
 * Generic over the entity type, so each DAO fixes T to its own entity.
 */
package app.room.dao;

/**
 * Insert and update of one entity type, which every DAO offers. insert returns the new row id.
 */
public interface EntityDao<T> {
    long insert(T entity);

    void update(T entity);
}
