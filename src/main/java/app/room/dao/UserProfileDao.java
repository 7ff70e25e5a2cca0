package app.room.dao;

import io.reactivex.Maybe;
import pl.com.obralio.dci.domain.UserProfile;

/**
 * The profiles signed in on this device, with their API tokens.
 */
public interface UserProfileDao extends EntityDao<UserProfile> {
    Maybe<UserProfile> findByName(String name);
}
