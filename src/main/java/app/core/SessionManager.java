package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import pl.com.obralio.dci.databases.DciDatabase;
import pl.com.obralio.dci.domain.UnauthenticatedUserProfile;
import pl.com.obralio.dci.domain.UserProfile;

@Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\0  2\u00020\u0001:\u0001 B\u0017\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u0011\u001a\u00020\tH\u0016J\b\u0010\u001f\u001a\u00020\u001eH\u0016R\u001c\u0010\u0007\u001a\u0010\u0012\f\u0012\n \n*\u0004\u0018\u00010\t0\t0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\r\u001a\u0010\u0012\f\u0012\n \n*\u0004\u0018\u00010\f0\f0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000e\u001a\u00020\f8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000f\u0010\u0010R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\t0\u00128VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\u0014R\u0016\u0010\u0015\u001a\u0004\u0018\u00010\f8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0016\u0010\u0010R\u001a\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\f0\u00188VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0019\u0010\u001aR\u001a\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\f0\u00128VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001c\u0010\u0014\u00a8\u0006!", d2 = {"Lpl/com/obralio/dci/services/AuthenticationHolder;",
        "Lpl/com/obralio/dci/services/IAuthenticationHolder;", "appData", "Landroid/content/SharedPreferences;",
        "database", "Lpl/com/obralio/dci/databases/DciDatabase;",
        "(Landroid/content/SharedPreferences;Lpl/com/obralio/dci/databases/DciDatabase;)V", "_profile",
        "Lio/reactivex/subjects/BehaviorSubject;", "Lpl/com/obralio/dci/domain/UserProfile;", "kotlin.jvm.PlatformType",
        "_token", "", "_username", "bearer", "getBearer", "()Ljava/lang/String;", "profile", "Lio/reactivex/Single;",
        "getProfile", "()Lio/reactivex/Single;", "token", "getToken", "username", "Lio/reactivex/Observable;",
        "getUsername", "()Lio/reactivex/Observable;", "usernameSingle", "getUsernameSingle", "login", "", "logout",
        "Companion", "app_prodRelease"}, mv = {1, 1, 16})
public final class SessionManager implements AuthenticationHolder {

    public static final DciDatabase getDatabase(SessionManager session) {
        return session.database;
    }

    @Metadata(d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\t", d2 = {"Lpl/com/obralio/dci/services/AuthenticationHolder$Companion;",
            "", "()V", "build", "Lpl/com/obralio/dci/services/AuthenticationHolder;", "context",
            "Landroid/content/Context;", "database", "Lpl/com/obralio/dci/databases/DciDatabase;", "app_prodRelease"}, mv = {1,
            1, 16})
    public static final class Factory {

        public static final class TokenProfileConsumer<T> implements Consumer {

            public TokenProfileConsumer(SessionManager session, String token) {
                this.session = session;
                this.token = token;
            }

            @Override
            public void accept(Object obj) {
                UserProfile userProfile = (UserProfile) obj;
                Single.fromCallable(new SaveProfileTask(this, userProfile)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ProfileConsumer(this, userProfile), error -> session.usernameSubject.onNext(""));
            }

            public final SessionManager session;
            public final String token;
        }

        public static final class LoadErrorIgnorer<T> implements Consumer {
            public static final LoadErrorIgnorer instance = new LoadErrorIgnorer<>();

            @Override
            public void accept(Object obj) {
                Throwable t = (Throwable) obj;
            }
        }

        public Factory(DefaultConstructorMarker marker) {
        }

        public final SessionManager build(Context context, DciDatabase database) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("AppData", 0);
            SessionManager session = new SessionManager(sharedPreferences, database, null);
            String token = session.preferences.getString("_token", null);
            String username = session.preferences.getString("_username", null);
            if (token == null || username == null) {
                session.logout();
                return session;
            }
            session.database.userProfileDao().findByName(username).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new TokenProfileConsumer(session, token), error -> session.usernameSubject.onNext(""), new LogoutAction(session));
            return session;
        }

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

    public String getBearer() {
        return "Bearer " + this.token;
    }

    public Single<UserProfile> getProfile() {
        UserProfile profile = this.profileSubject.getValue();
        if (profile != null ? !profile.getAuthenticated() : true) {
            throw new IllegalStateException("User is not authenticated".toString());
        }
        Single<UserProfile> single = Single.just(this.profileSubject.getValue());
        return single;
    }

    public Observable<String> getUsername() {
        return this.usernameSubject;
    }

    public Single<String> getUsernameSingle() {
        Single<String> single = this.usernameSubject.firstOrError();
        return single;
    }

    public void login(UserProfile profile) {
        if (profile.getAuthenticated()) {
            this.token = profile.getToken();
            this.usernameSubject.onNext(profile.getName());
            this.profileSubject.onNext(profile);
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putString("_token", profile.getToken());
            edit.putString("_username", profile.getName());
            edit.putBoolean("configured", true);
            edit.apply();
            return;
        }
        throw new IllegalStateException("Profile is not authenticated".toString());
    }

    public void logout() {
        this.token = null;
        this.usernameSubject.onNext("");
        this.profileSubject.onNext(new UnauthenticatedUserProfile());
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.remove("_token");
        edit.remove("_username");
        edit.apply();
    }

    public SessionManager(SharedPreferences sharedPreferences, DciDatabase dciDatabase, DefaultConstructorMarker marker) {
        this.preferences = sharedPreferences;
        this.database = dciDatabase;
        // No username until it is known: build() signs out at once when no session is stored, and otherwise when the
        // stored one is restored (or found gone), so that no reader takes a session being restored for a sign-out.
        BehaviorSubject<String> username = BehaviorSubject.create();
        this.usernameSubject = username;
        BehaviorSubject<UserProfile> profile = BehaviorSubject.createDefault(new UnauthenticatedUserProfile());
        this.profileSubject = profile;
    }

    public final BehaviorSubject<UserProfile> profileSubject;
    public final DciDatabase database;
    public final SharedPreferences preferences;
    public final BehaviorSubject<String> usernameSubject;
    public String token;
    public static final Factory Companion = new Factory(null);
}
