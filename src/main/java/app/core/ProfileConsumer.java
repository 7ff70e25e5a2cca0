package app.core;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import pl.com.obralio.dci.domain.UserProfile;

/**
 * Runs only after SaveProfileTask succeeds, so login follows the token write; login throws for
 * unauthenticated profiles.
 */
public final class ProfileConsumer<T> implements Consumer {

    public ProfileConsumer(SessionManager.Factory.TokenProfileConsumer consumer, UserProfile profile) {
        this.consumer = consumer;
        this.profile = profile;
    }

    @Override
    public void accept(Object obj) {
        Unit unit = (Unit) obj;
        SessionManager session = this.consumer.session;
        UserProfile userProfile = this.profile;
        session.login(userProfile);
    }

    public final SessionManager.Factory.TokenProfileConsumer consumer;
    public final UserProfile profile;
}
