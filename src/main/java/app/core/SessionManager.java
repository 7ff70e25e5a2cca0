/*
 * Keeps the signed-in user's token, username and profile, and persists the token and username in
 * the AppData preferences. Companion.build restores a saved session: it reads both keys, looks the
 * profile up by name on an IO thread, saves the token through SaveProfileTask and then logs in.
 * Missing keys or a missing profile lead to logout, while lookup or save errors only publish an
 * empty username. Readers observe usernameSubject and profileSubject, and login and logout update
 * both together with the preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import pl.com.obralio.dci.databases.DciDatabase;
import pl.com.obralio.dci.domain.UnauthenticatedUserProfile;
import pl.com.obralio.dci.domain.UserProfile;

public final class SessionManager implements AuthenticationHolder {

    public static final class Companion {

        /**
         * Receives the profile found for the stored username. It first saves the stored token for
         * that profile, then logs in with it.
         */
        public static final class TokenProfileConsumer implements Consumer<UserProfile> {

            public TokenProfileConsumer(SessionManager session, String token) {
                this.session = session;
                this.token = token;
            }

            @Override
            public void accept(UserProfile userProfile) {
                // Both the save and the login run on IO threads. A save failure publishes an empty
                // username but leaves the profile and preferences unchanged.
                Single.fromCallable(new SaveProfileTask(this, userProfile)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ProfileConsumer(this, userProfile), error -> session.usernameSubject.onNext(""));
            }

            public final SessionManager session;
            public final String token;
        }

        public static final class LoadErrorIgnorer implements Consumer<Throwable> {
            public static final LoadErrorIgnorer instance = new LoadErrorIgnorer();

            @Override
            public void accept(Throwable error) {
            }
        }

        public Companion() {
        }

        /**
         * A session with no stored token or username is logged out at once and returned. Otherwise
         * it is returned straight away while the restore runs in the background, so readers must
         * wait on usernameSubject.
         */
        public final SessionManager build(Context context, DciDatabase database) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
            SessionManager session = new SessionManager(sharedPreferences, database);
            String token = session.preferences.getString("_token", null);
            String username = session.preferences.getString("_username", null);
            if (token == null || username == null) {
                session.logout();
                return session;
            }
            // There are three outcomes: a profile found goes to TokenProfileConsumer, an error
            // publishes an empty username, and completion without a profile runs LogoutAction.
            session.database.userProfileDao().findByName(username).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new TokenProfileConsumer(session, token), error -> session.usernameSubject.onNext(""), new LogoutAction(session));
            return session;
        }

        /**
         * Handles the case where the lookup finds no profile for the stored username: the whole
         * session is cleared, including the stored keys.
         */
        public static final class LogoutAction implements Action {

            public LogoutAction(SessionManager session) {
                this.session = session;
            }

            @Override
            public final void run() {
                session.logout();
            }

            public final SessionManager session;
        }
    }

    public String getToken() {
        return this.token;
    }

    /**
     * The token is not checked, so after logout this yields the text "Bearer null".
     */
    public String getBearer() {
        return "Bearer " + this.token;
    }

    public Single<UserProfile> getProfile() {
        UserProfile profile = this.profileSubject.getValue();
        // A missing profile and an unauthenticated one are both rejected, and the exception is
        // thrown directly rather than returned as an error Single.
        if (profile != null ? !profile.getAuthenticated() : true) {
            throw new IllegalStateException("User is not authenticated");
        }
        return Single.just(this.profileSubject.getValue());
    }

    public Observable<String> getUsername() {
        return this.usernameSubject;
    }

    public Single<String> getUsernameSingle() {
        // Because the subject has no default, this waits for the first username build publishes,
        // which is the empty string after a logout.
        return this.usernameSubject.firstOrError();
    }

    public void login(UserProfile profile) {
        // The in-memory state is updated before the preferences, so observers see the new user
        // immediately, while the disk write happens asynchronously through apply.
        if (profile.getAuthenticated()) {
            this.token = profile.getToken();
            this.usernameSubject.onNext(profile.getName());
            this.profileSubject.onNext(profile);
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putString("_token", profile.getToken());
            edit.putString("_username", profile.getName());
            // The configured flag is only ever set here. logout leaves it in place.
            edit.putBoolean("configured", true);
            edit.apply();
            return;
        }
        throw new IllegalStateException("Profile is not authenticated");
    }

    /**
     * Clears the token, publishes an empty username and an UnauthenticatedUserProfile, and removes
     * the stored keys so that the next build also starts logged out.
     */
    public void logout() {
        this.token = null;
        this.usernameSubject.onNext("");
        this.profileSubject.onNext(new UnauthenticatedUserProfile());
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.remove("_token");
        edit.remove("_username");
        edit.apply();
    }

    public SessionManager(SharedPreferences preferences, DciDatabase database) {
        this.preferences = preferences;
        this.database = database;
        // No username until it is known: build() signs out at once when no session is stored, and otherwise when the
        // stored one is restored (or found gone), so that no reader takes a session being restored for a sign-out.
        this.usernameSubject = BehaviorSubject.create();
        // The profile, unlike the username, always has a value, so getProfile can check it at any
        // time.
        this.profileSubject = BehaviorSubject.createDefault(new UnauthenticatedUserProfile());
    }

    public final BehaviorSubject<UserProfile> profileSubject;
    public final DciDatabase database;
    public final SharedPreferences preferences;
    public final BehaviorSubject<String> usernameSubject;
    /**
     * Set only by login and logout. It is null whenever no session is active.
     */
    public String token;
    public static final Companion Companion = new Companion();
}
