package app.room.dao;

import pl.com.obralio.dci.domain.ServiceProvider;

/**
 * Combines EntityDao and GenericDao operations and declares nothing of its own.
 */
public interface ServiceProviderDao extends EntityDao<ServiceProvider>, GenericDao<ServiceProvider> {
}
