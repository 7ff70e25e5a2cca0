/*
 * Declares an empty generic interface, parameterized by an entity type, with no methods.
 */
package app.room.dao;

public interface GenericDao<EntityType> {}
