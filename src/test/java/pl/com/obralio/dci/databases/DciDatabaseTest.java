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
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import migrations.Migrations;
import pl.com.obralio.dci.domain.Channel;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.CurrentChannel;
import pl.com.obralio.dci.domain.RoomChannel;
import pl.com.obralio.dci.domain.UserProfile;
import pl.com.obralio.dci.domain.VirtualRoom;

@RunWith(RobolectricTestRunner.class)
public class DciDatabaseTest {
    static final LocalDateTime T = LocalDateTime.of(2020, 3, 1, 20, 0);

    DciDatabase db;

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
        db.close();
    }

    /** A profile and its room; returns the room's local id. */
    static long room(DciDatabase db, String name) {
        long profileId = db.userProfileDao().insert(new UserProfile(0, 1, name, "token-" + name, null, "FREE", "sync-" + name));
        return db.roomDao().insert(new VirtualRoom("room-" + name, T, T, false, name, profileId));
    }

    static long channel(DciDatabase db, long roomId, String name, int lcn) {
        long id = db.channelDao().insert(new Channel("ch-" + name, T, T, false, 0, name, lcn * 10, null, false));
        db.roomChannelDao().insert(new RoomChannel(T, T, false, roomId, id, lcn));
        return id;
    }

    @Test
    public void opensValidatesAndUpgradesFromVersion94() {
        long roomId = room(db, "anna");
        assertEquals("anna", db.roomDao().getBySyncId("room-anna").getName());
        String path = db.getOpenHelper().getWritableDatabase().getPath();
        db.close();
        // Takes the file back to version 94: what the five migrations add is removed again.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        for (String table : new String[]{"detection_decision", "application_error", "sync_status", "current_channel",
                "current_room", "reminder"}) {
            raw.execSQL("DROP TABLE " + table);
        }
        raw.execSQL("ALTER TABLE channel DROP COLUMN ch_being_detected");
        raw.setVersion(94);
        raw.close();
        db = open();
        assertEquals(roomId, db.roomDao().getRoomById(roomId).getLocalId());
        assertEquals(99, db.getOpenHelper().getReadableDatabase().getVersion());
    }

    @Test
    public void roomChannelsCarryTheirLcnAndTheCurrentChannelItsPrevious() {
        long roomId = room(db, "anna");
        long one = channel(db, roomId, "One", 1);
        long two = channel(db, roomId, "Two", 2);
        TestObserver<List<ChannelWithLcn>> channels = db.channelDao().channels(roomId).test();
        channels.awaitCount(1);
        assertEquals("One", channels.values().get(0).get(0).getName());

        // LCN 1 is taken in the room, so Two keeps 2; 7 is free. The stream queries again on the change.
        assertEquals(0, db.roomChannelDao().changeLcn(roomId, two, 1, T));
        assertEquals(1, db.roomChannelDao().changeLcn(roomId, one, 7, T));
        channels.awaitCount(2);
        List<ChannelWithLcn> reordered = channels.values().get(1);
        assertEquals("Two", reordered.get(0).getName());
        assertEquals(7, reordered.get(1).getLcn());
        assertEquals(7, db.roomChannelDao().findChannel(roomId, one).getLcn());
        channels.dispose();

        db.roomDao().setCurrentChannel(new CurrentChannel(roomId, two, one));
        ChannelWithLcn current = db.channelDao().currentChannel(roomId).blockingFirst();
        assertEquals(two, current.getLocalId());
        assertEquals("ch-One", current.getPrevious().getSyncId());
        assertEquals("One", db.channelDao().getBySyncId("ch-One").getName());
        assertEquals(1, db.roomDao().getRoomsByProfileId(db.roomDao().getRoomById(roomId).getProfileId())
                .blockingFirst().size());
    }

    @Test
    public void profileIsFoundByNameAndKeepsItsToken() {
        room(db, "anna");
        UserProfile profile = db.userProfileDao().findByName("anna").blockingGet();
        assertEquals("token-anna", profile.getToken());
        assertTrue(profile.getAuthenticated());
        assertNull(db.userProfileDao().findByName("bob").blockingGet());
    }
}
