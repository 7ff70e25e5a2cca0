/*
 * Exposes three DAOs by asking the injected DciDatabase for each. No DAO is built or cached here,
 * so every one comes from whatever database instance the graph supplies.
 */
package app.di;

import app.room.dao.ReminderDao;
import app.room.dao.SyncStatusDao;
import app.room.dao.UserProfileDao;
import pl.com.obralio.dci.databases.DciDatabase;

/**
 * The DAOs that the graph hands on by themselves.
 */
public final class DatabaseModule {
    public final SyncStatusDao provideSyncStatusDao(DciDatabase database) {
        return database.syncStatusDao();
    }

    public final UserProfileDao provideUserProfileDao(DciDatabase database) {
        return database.userProfileDao();
    }

    public final ReminderDao provideReminderDao(DciDatabase database) {
        return database.reminderDao();
    }
}
