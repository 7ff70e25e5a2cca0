/*
 * Room-backed access to the stored profiles. A profile is looked up by name once, or it is
 * followed together with its current room as either one changes.
 */
package app.room.dao;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import pl.com.obralio.dci.domain.ProfileWithRoom;
import pl.com.obralio.dci.domain.UserProfile;

/**
 * The profiles signed in on this device, with their API tokens.
 */
public interface UserProfileDao extends EntityDao<UserProfile> {
    Maybe<UserProfile> findByName(String name);

    /** The profile of this name (none or one) with its current room, again on each change. */
    Flowable<List<ProfileWithRoom>> observeProfileWithRoom(String name);
}
