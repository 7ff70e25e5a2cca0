/*
 * Declares the DAO accessors of the app's Room database; each abstract method returns the DAO for
 * one group of tables. Code reaches the tables through these DAOs. A new DAO needs an accessor
 * here and a matching method in the implementation class, because a concrete subclass that leaves
 * an abstract method undefined fails to compile.
 */
package pl.com.obralio.dci.databases;

import androidx.room.RoomDatabase;

import app.room.dao.ApplicationErrorDao;
import app.room.dao.ChannelDao;
import app.room.dao.ChannelSetDao;
import app.room.dao.ContentDao;
import app.room.dao.CurrentChannelDao;
import app.room.dao.CurrentRoomDao;
import app.room.dao.DetectionDecisionDao;
import app.room.dao.DeviceDao;
import app.room.dao.EpgDao;
import app.room.dao.PlaylistDao;
import app.room.dao.ReminderDao;
import app.room.dao.RemoteDao;
import app.room.dao.RoomChannelDao;
import app.room.dao.RoomDao;
import app.room.dao.RoomServiceProviderChannelSetDao;
import app.room.dao.RoomServiceProviderDao;
import app.room.dao.ServiceProviderDao;
import app.room.dao.SyncStatusDao;
import app.room.dao.UserProfileDao;

/**
 * The app's one database, "dci_database", at schema version 99. DciDatabase_Impl, Room's
 * implementation kept as source, creates and validates the schema and builds the DAOs;
 * Room.databaseBuilder finds it by name.
 */
public abstract class DciDatabase extends RoomDatabase {
    /**
     * Each accessor takes no arguments and returns a DAO interface. Room builds the DAO behind it,
     * so callers never construct a DAO themselves.
     */
    public abstract UserProfileDao userProfileDao();

    public abstract ApplicationErrorDao applicationErrorDao();

    public abstract RoomDao roomDao();

    public abstract ChannelDao channelDao();

    public abstract ChannelSetDao channelSetDao();

    public abstract ServiceProviderDao serviceProviderDao();

    public abstract RemoteDao remoteDao();

    public abstract RoomChannelDao roomChannelDao();

    public abstract CurrentChannelDao currentChannelDao();

    public abstract DeviceDao deviceDao();

    public abstract DetectionDecisionDao detectionDecisionDao();

    public abstract EpgDao epgDao();

    public abstract CurrentRoomDao currentRoomDao();

    public abstract PlaylistDao playlistDao();

    public abstract ReminderDao reminderDao();

    public abstract RoomServiceProviderDao roomServiceProviderDao();

    public abstract RoomServiceProviderChannelSetDao roomServiceProviderChannelSetDao();

    public abstract ContentDao contentDao();

    public abstract SyncStatusDao syncStatusDao();
}
