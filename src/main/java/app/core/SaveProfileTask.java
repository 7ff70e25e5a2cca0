/*
 * Saves the session token for a profile id in the database, so that a restored session's token is
 * stored with its profile. It runs as the Callable of a Single started by TokenProfileConsumer, on
 * an IO thread, before ProfileConsumer logs the profile in. It uses the generated DAO
 * implementation's prepared update statement directly.
 */
package app.core;

import java.util.concurrent.Callable;

import kotlin.Unit;
import pl.com.obralio.dci.domain.UserProfile;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.room.dao.UserProfileDao;
import app.room.dao.UserProfileDao_Impl;

public final class SaveProfileTask implements Callable<Unit> {

    public SaveProfileTask(SessionManager.Companion.TokenProfileConsumer consumer, UserProfile profile) {
        this.consumer = consumer;
        this.profile = profile;
    }

    @Override
    public Unit call() {
        // The cast below assumes the database returns the generated DAO implementation. Any other
        // implementation throws ClassCastException.
        UserProfileDao dao = this.consumer.session.database.userProfileDao();
        long id = this.profile.getId();
        String token = this.consumer.token;
        UserProfileDao_Impl daoImpl = (UserProfileDao_Impl) dao;
        // Stores the token for the profile id with the DAO's shared update statement inside a transaction
        daoImpl.db.assertNotSuspendingTransaction();
        // The acquired statement belongs to the shared pool until it is released in the finally
        // block.
        SupportSQLiteStatement statement = daoImpl.updateTokenStatement.acquire();
        if (token == null) {
            // A null token is bound as SQL NULL rather than the text "null".
            statement.bindNull(1);
        } else {
            statement.bindString(1, token);
        }
        // The token takes the first placeholder and the profile id the second.
        statement.bindLong(2, id);
        daoImpl.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.db.setTransactionSuccessful();
        } finally {
            daoImpl.db.endTransaction();
            daoImpl.updateTokenStatement.release(statement);
        }
        // Returning Unit gives the Single a value to emit, which then triggers ProfileConsumer.
        return Unit.INSTANCE;
    }

    public final SessionManager.Companion.TokenProfileConsumer consumer;
    public final UserProfile profile;
}
