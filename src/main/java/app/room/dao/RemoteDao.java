package app.room.dao;

import pl.com.obralio.dci.domain.Remote;
import pl.com.obralio.dci.domain.RemoteKey;

public interface RemoteDao extends EntityDao<Remote>, GenericDao<Remote> {
    Remote getRemote(long id);

    Remote getRemoteBySyncId(String syncId);

    /** Stores a key's IR sequence, replacing the remote's earlier sequence for the same command. */
    long insert(RemoteKey key);
}
