/*
 * Adds a lookup by sync id to the insert and update every DAO offers.
 */
package app.room.dao;

import pl.com.obralio.dci.domain.Content;

public interface ContentDao extends EntityDao<Content> {
    Content getBySyncId(String syncId);
}
