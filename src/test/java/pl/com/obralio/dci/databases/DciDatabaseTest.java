/*
 * Checks the Room schema and its DAOs directly under Robolectric. Before each test the named
 * database file is opened with all five migrations and with main-thread queries allowed, and it is
 * closed afterwards. The static builders room and channel insert a profile with its room, and a
 * channel linked to a room with its LCN. The tests then read the data back through blocking,
 * RxJava and coroutine Flow queries. One test rewinds the file to an older schema by hand and
 * reopens it so that the migrations run.
 */
package pl.com.obralio.dci.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

import java.util.List;

import io.reactivex.observers.TestObserver;
import migrations.Migrations;
import androidx.room.EmptyResultSetException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.threeten.bp.temporal.ChronoUnit;
import pl.com.obralio.dci.domain.*;
import pl.com.obralio.dci.services.Time;

@RunWith(RobolectricTestRunner.class)
public class DciDatabaseTest {
    /**
     * Fixed timestamp used for every created and updated field and as the base for EPG times, so
     * assertions can compare against it exactly.
     */
    static final LocalDateTime T = LocalDateTime.of(2020, 3, 1, 20, 0);

    DciDatabase db;

    /**
     * Uses the same file name as the app. allowMainThreadQueries lets the tests call DAOs
     * synchronously, and the method is static so that the migration test can reopen the file.
     */
    static DciDatabase open() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), DciDatabase.class, "dci_database")
                .addMigrations(Migrations.FIRST_MIGRATION, Migrations.SECOND_MIGRATION, Migrations.THIRD_MIGRATION,
                        Migrations.FOURTH_MIGRATION, Migrations.FIFTH_MIGRATION)
                .allowMainThreadQueries()
                .build();
    }

    @Before
    public void setUp() {
        db = open();
    }

    @After
    public void tearDown() {
        // Closes whichever instance db holds, including the one reopened by the migration test.
        db.close();
    }

    /** A profile and its room; returns the room's local id. */
    static long room(DciDatabase db, String name) {
        // The token and the sync ids are built from the name ("token-" for the profile and "room-"
        // for the room), and later assertions look them up by those values.
        long profileId = db.userProfileDao().insert(new UserProfile(0, 1, name, "token-" + name, null, "FREE", "sync-" + name));
        return db.roomDao().insert(new VirtualRoom("room-" + name, T, T, false, name, profileId));
    }

    static long channel(DciDatabase db, long roomId, String name, int lcn) {
        // Channel receives lcn × 10 while RoomChannel receives lcn itself, so the two values
        // differ: for lcn 1 they are 10 and 1. A read of 1 therefore shows the value came from the
        // room link.
        long id = db.channelDao().insert(new Channel("ch-" + name, T, T, false, 0, name, lcn * 10, null, false));
        db.roomChannelDao().insert(new RoomChannel(T, T, false, roomId, id, lcn));
        return id;
    }

    @Test
    public void opensValidatesAndUpgradesFromVersion94() {
        long roomId = room(db, "anna");
        assertEquals("anna", db.roomDao().getBySyncId("room-anna").getName());
        // The path is kept before closing, so the file can then be opened with SQLiteDatabase
        // directly, bypassing Room.
        String path = db.getOpenHelper().getWritableDatabase().getPath();
        db.close();
        // Takes the file back to version 94: what the five migrations add is removed again.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        for (String table : new String[]{"detection_decision", "application_error", "sync_status", "current_channel",
                "current_room", "reminder"}) {
            // Each drop must succeed, so every listed table has to exist in the current schema.
            raw.execSQL("DROP TABLE " + table);
        }
        raw.execSQL("ALTER TABLE channel DROP COLUMN ch_being_detected");
        // setVersion writes the user_version that Room compares with its own, so the next open
        // runs the migrations from 94.
        raw.setVersion(94);
        raw.close();
        db = open();
        assertEquals(roomId, db.roomDao().getRoomById(roomId).getLocalId());
        // The row inserted before the rewind survives, and the version ends at 99, after all five
        // migrations have run in turn.
        assertEquals(99, db.getOpenHelper().getReadableDatabase().getVersion());
    }

    @Test
    public void roomChannelsCarryTheirLcnAndTheCurrentChannelItsPrevious() {
        long roomId = room(db, "anna");
        long one = channel(db, roomId, "One", 1);
        long two = channel(db, roomId, "Two", 2);
        // test() subscribes to the stream. Each change to the queried tables emits a new list, and
        // awaitCount waits for it.
        TestObserver<List<ChannelWithLcn>> channels = db.channelDao().channels(roomId).test();
        channels.awaitCount(1);
        assertEquals("One", channels.values().get(0).get(0).getName());

        // LCN 1 is taken in the room, so Two keeps 2; 7 is free. The stream queries again on the change.
        assertEquals(0, db.roomChannelDao().changeLcn(roomId, two, 1, T));
        assertEquals(1, db.roomChannelDao().changeLcn(roomId, one, 7, T));
        // The successful change causes a second emission: Two at 2 now comes before One at 7.
        channels.awaitCount(2);
        List<ChannelWithLcn> reordered = channels.values().get(1);
        assertEquals("Two", reordered.get(0).getName());
        assertEquals(7, reordered.get(1).getLcn());
        assertEquals(7, db.roomChannelDao().findChannel(roomId, one).getLcn());
        channels.dispose();

        // The constructor order, as the assertions bear out, is room, current channel and previous
        // channel, so Two is current and One is previous.
        db.roomDao().setCurrentChannel(new CurrentChannel(roomId, two, one));
        ChannelWithLcn current = db.channelDao().currentChannel(roomId).blockingFirst();
        assertEquals(two, current.getLocalId());
        assertEquals("ch-One", current.getPrevious().getSyncId());
        assertEquals("One", db.channelDao().getBySyncId("ch-One").getName());
        // The profile created by room() has only this room.
        assertEquals(1, db.roomDao().getRoomsByProfileId(db.roomDao().getRoomById(roomId).getProfileId())
                .blockingFirst().size());
    }

    @Test
    public void profileIsFoundByNameWithItsTokenAndSyncStatus() {
        room(db, "anna");
        UserProfile profile = db.userProfileDao().findByName("anna").blockingGet();
        assertEquals("token-anna", profile.getToken());
        assertTrue(profile.getAuthenticated());
        // blockingGet yields null for an unknown name instead of throwing.
        assertNull(db.userProfileDao().findByName("bob").blockingGet());
        // Sync status is keyed by profile, a kind string and an entity sync id, so a different
        // entity id finds nothing.
        db.syncStatusDao().insert(new SyncStatus(0, profile.getId(), "epg", "room-anna", T));
        assertEquals(T, db.syncStatusDao().getSyncStatus(profile.getId(), "epg", "room-anna").getLastSync());
        assertNull(db.syncStatusDao().getSyncStatus(profile.getId(), "epg", "other"));
    }

    @Test
    public void providersKeepTheirChannelSetsDevicesRemotesAndSmartTvs() throws Exception {
        long roomId = room(db, "anna");
        long spId = db.serviceProviderDao().insert(new ServiceProvider("sp-1", T, T, false, 0, "Cable"));
        long csId = db.channelSetDao().insert(new ChannelSet("cs-1", T, T, false, 0, "Basic"));
        // The link goes through the provider DAO's own link adapter, not the provider one.
        db.serviceProviderDao().insert(new ServiceProviderChannelSet(0, spId, csId, T, T, false));
        // The link's id is read back, so that the update below rewrites the same row.
        long linkId = db.serviceProviderDao().getChannelSetLink(spId, csId).getId();
        assertEquals("Basic", db.serviceProviderDao().getChannelSetsForProvider(spId).blockingFirst().get(0).getName());
        // Rewriting the link with its last boolean set to true drops the set from the provider's
        // list.
        db.serviceProviderDao().update(new ServiceProviderChannelSet(linkId, spId, csId, T, T, true));
        assertTrue(db.serviceProviderDao().getChannelSetsForProvider(spId).blockingFirst().isEmpty());

        long deviceId = db.deviceDao().insert(new Device("de-1", T, T, false, 0, DeviceType.STB, "Box"));
        db.serviceProviderDao().insert(new ServiceProviderDevice(0, spId, deviceId, T, T, false));
        assertEquals(deviceId, db.serviceProviderDao().getDevicesForProvider(spId).blockingFirst().get(0).getLocalId());
        long remoteId = db.remoteDao().insert(new Remote("re-1", T, T, false, 0, deviceId));
        // Two POWER sequences and one OK sequence are stored for a single remote.
        db.remoteDao().insert(new RemoteKey(0, remoteId, RemoteCommand.POWER, "0000 006d 0001"));
        db.remoteDao().insert(new RemoteKey(0, remoteId, RemoteCommand.POWER, "0000 006d 0002"));
        db.remoteDao().insert(new RemoteKey(0, remoteId, RemoteCommand.OK, "0000 006d 0003"));
        long rspId = db.roomServiceProviderDao().insert(new RoomServiceProvider(T, T, false, 0, roomId, spId, deviceId, remoteId));
        db.roomServiceProviderChannelSetDao().insert(new RoomServiceProviderChannelSet(0, rspId, csId, T, T, false));
        assertEquals(rspId, db.roomServiceProviderChannelSetDao().findByProviderAndSet(rspId, csId).getRoomServiceProviderId());

        RoomServiceProviderComposite composite = db.roomServiceProviderDao().observeByRoomId(roomId).blockingFirst().get(0);
        assertEquals("Cable", composite.getServiceProvider().getName());
        assertEquals(remoteId, composite.getRemote().getLocalId());
        assertEquals(spId, db.roomServiceProviderDao().findByRoomAndServiceProvider(roomId, spId).getServiceProviderId());
        // spId + 1 was never inserted. The single-result query fails with EmptyResultSetException
        // instead of emitting null.
        db.roomServiceProviderDao().observeByRoomAndServiceProvider(roomId, spId + 1).test()
                .await().assertError(EmptyResultSetException.class);

        // A second sequence for the same command replaces the first.
        RemoteWithKeys remote = db.roomDao().getRemotesWithKeys(roomId).blockingFirst().get(0);
        // Two keys, one per command: only one of the POWER sequences counts.
        assertEquals(2, remote.getKeys().size());
        assertEquals("Box", remote.getDevice().getName());
        // This DAO method returns a coroutine Flow. runBlocking with FlowKt.first takes its first
        // value from Java.
        List<RemoteWithKeys> byDevice = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(db.deviceDao().findRemoteWithKeysByDeviceId(deviceId), continuation));
        // The POWER sequence that remains is the later one.
        assertTrue(byDevice.get(0).getKeys().stream().anyMatch(key -> key.getSequence().endsWith("0002")));

        long tvId = db.roomDao().insert(new SmartTVDevice(0, roomId, SmartTVType.TIZEN, ConnectionType.WIFI, "TV", "uuid-1", "127.0.0.1", null, null));
        // The row is rewritten by id with its last field filled in, and the lookup by IP returns
        // that value as the client id.
        db.deviceDao().update(new SmartTVDevice(tvId, roomId, SmartTVType.TIZEN, ConnectionType.WIFI, "TV", "uuid-1", "127.0.0.1", null, "key-1"));
        assertEquals("key-1", db.deviceDao().findSmartTVDeviceByIp("127.0.0.1").getClientId());
        assertEquals(roomId, db.roomDao().getSmartTVDevices(roomId).blockingFirst().get(0).getRoomId());
    }

    @Test
    public void epgEntriesComeWithContentChannelNextPlaylistAndReminders() {
        long roomId = room(db, "anna");
        long profileId = db.roomDao().getRoomById(roomId).getProfileId();
        long ch = channel(db, roomId, "One", 1);
        long news = db.contentDao().insert(new Content(0, "News", "Daily", null, null, null, null, "co-1", T, T, false));
        long film = db.contentDao().insert(new Content(0, "Film", "Late", 1999, null, null, null, "co-2", T, T, false));
        // The later entry is inserted first, so that its id can be passed as the current entry's
        // next id.
        long nextId = db.epgDao().insert(new Epg("ep-2", T, T, false, 0, film, ch, T.plusHours(1), T.plusHours(3), null));
        long nowId = db.epgDao().insert(new Epg("ep-1", T, T, false, 0, news, ch, T, T.plusHours(1), nextId));

        // Half an hour after T falls inside the first entry, so that entry comes back with its
        // next entry resolved.
        EpgWithNext entry = db.epgDao().getEpg(roomId, T.plusMinutes(30)).blockingFirst().get(0);
        assertEquals("News", entry.epg.getContent().getTitle());
        // 1 and not 10, so the LCN comes from the room link.
        assertEquals(1, entry.epg.getChannel().getLcn());
        assertEquals("Film", entry.getNext().getContent().getTitle());
        assertEquals(nowId, db.epgDao().getCurrent(ch, T.plusMinutes(30)).blockingFirst().getEpgId());
        assertEquals(Long.valueOf(nextId), db.epgDao().findBySyncId("ep-1").getNextEpgId());
        assertEquals(Integer.valueOf(1999), db.contentDao().getBySyncId("co-2").getReleaseYear());

        db.playlistDao().insert(new Playlist(0, roomId, news, ch, T, T.plusHours(1), 1));
        // This row has no content and no times, yet it still appears in the entries, with null
        // content.
        db.playlistDao().insert(new Playlist(0, roomId, null, ch, null, null, 2));
        List<PlaylistEntry> playlist = db.playlistDao().observeEntries(roomId).blockingFirst();
        assertEquals("News", playlist.get(0).getContent().getTitle());
        assertNull(playlist.get(1).getContent());
        db.playlistDao().deletePlaylist(roomId);
        // One of the two rows is still there after deletePlaylist.
        assertEquals(1, db.playlistDao().observeEntries(roomId).blockingFirst().size());

        // Time keeps a value together with its unit, and both read back unchanged.
        long reminderId = db.reminderDao().insert(new Reminder(profileId, nowId, new Time(15, ChronoUnit.MINUTES)));
        assertEquals(ChronoUnit.MINUTES, db.reminderDao().getReminder(reminderId).getTime().getUnit());
        // The details join the reminder's EPG entry to its content title and its channel name.
        ReminderDetails details = db.reminderDao().reminders(profileId).blockingFirst().get(0);
        assertEquals("News", details.getContentTitle());
        assertEquals("One", details.getChannelName());
        assertEquals(15, db.reminderDao().getAllDetails().blockingGet().get(0).getTime().getValue());
    }
}
