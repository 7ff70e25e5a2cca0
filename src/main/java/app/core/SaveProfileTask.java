package app.core;

import java.util.concurrent.Callable;

import kotlin.Unit;
import pl.com.obralio.dci.domain.UserProfile;

import app.room.dao.ChannelDao;
import app.room.dao.ChannelDao_Impl;

/**
 * Built by TokenProfileConsumer and run through Single.fromCallable; returning Unit lets the
 * Single emit once the write finishes.
 */
public final class SaveProfileTask<V> implements Callable {

    public SaveProfileTask(SessionManager.Factory.TokenProfileConsumer consumer, UserProfile profile) {
        this.consumer = consumer;
        this.profile = profile;
    }

    @Override
    public Object call() {
        ChannelDao dao = SessionManager.getDatabase(this.consumer.session).channelDao();
        long id = this.profile.getId();
        String token = this.consumer.token;
        ChannelDao_Impl daoImpl = (ChannelDao_Impl) dao;
        // Stores the token for the profile id with the DAO's shared update statement inside a transaction
        daoImpl.db.b();
        o1.d_2 statement = daoImpl.updateTokenStatement.a();
        // A null token uses the one-argument bind on parameter 1 instead of the string bind.
        if (token == null) {
            statement.a(1);
        } else {
            statement.a(1, token);
        }
        // Parameter 2 is the profile id, so the token must stay on parameter 1.
        statement.a(2, id);
        daoImpl.db.c();
        p1.f frameworkStatement = (p1.f) statement;
        try {
            frameworkStatement.b();
            daoImpl.db.m();
        } finally {
            daoImpl.db.e();
            k1.p_2 sharedStatement = daoImpl.updateTokenStatement;
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
        return Unit.INSTANCE;
    }

    public final SessionManager.Factory.TokenProfileConsumer consumer;
    public final UserProfile profile;
}
