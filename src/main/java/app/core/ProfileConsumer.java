/*
 * Second step after the token has been saved: it logs the session in with the captured profile.
 * login throws IllegalStateException if that profile is not authenticated.
 */
package app.core;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import pl.com.obralio.dci.domain.UserProfile;

public final class ProfileConsumer implements Consumer<Unit> {

    public ProfileConsumer(SessionManager.Companion.TokenProfileConsumer consumer, UserProfile profile) {
        this.consumer = consumer;
        this.profile = profile;
    }

    @Override
    public void accept(Unit unit) {
        this.consumer.session.login(this.profile);
    }

    public final SessionManager.Companion.TokenProfileConsumer consumer;
    public final UserProfile profile;
}
