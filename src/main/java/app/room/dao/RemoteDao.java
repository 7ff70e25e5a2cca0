package app.room.dao;

import pl.com.obralio.dci.domain.Remote;

public interface RemoteDao extends EntityDao<Remote>, GenericDao<Remote> {
}
