package app.room.dao;

import pl.com.obralio.dci.domain.Epg;

/**
 * Epg DAO made from EntityDao and GenericDao; adds no members.
 */
public interface EpgDao extends EntityDao<Epg>, GenericDao<Epg> {

}
