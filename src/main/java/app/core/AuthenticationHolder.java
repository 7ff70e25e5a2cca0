/*
 * Read side and switch of the session: calls read the token, screens read the profile and
 * username, and login/logout change them.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.Single;
import pl.com.obralio.dci.domain.UserProfile;

/**
 * Who is signed in: the token that the server calls carry and the signed-in profile. SessionManager keeps it.
 */
public interface AuthenticationHolder {
    String getBearer();

    String getToken();

    Single<UserProfile> getProfile();

    /** The signed-in username, again on each sign-in and sign-out (empty while signed out). */
    Observable<String> getUsername();

    /**
     * The current username once, where getUsername keeps emitting.
     */
    Single<String> getUsernameSingle();

    void login(UserProfile profile);

    void logout();
}
