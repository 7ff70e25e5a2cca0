/*
 * Runs the app's sign-in, sync and push code against a live server in a Robolectric test, wired
 * the way the app wires it. setUp builds one Retrofit client on the SessionManager, then gives
 * DataModule's APIs made from it, together with one Room database, to the repositories. Both tests
 * rely on calls through that client being refused before signIn and accepted after it. The server
 * is started once and shared by both tests, while the graph is rebuilt for each. The second test
 * keeps this order: pull everything for an account the server already holds, rebuild WorkManager
 * with a factory bound to this graph, then make local changes and poll until the server shows
 * them.
 */
package sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.room.Room;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

import api.RoomApi;
import app.core.SessionManager;
import app.di.AppWorkerFactory;
import app.di.DataModule;
import app.ids.AppSchedulers;
import client.AuthenticationClient;
import extensions.ApiCallsKt;
import extensions.ApiException;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import json.ObjectMapperFactory;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.TestSuperRemote;
import pl.com.obralio.dci.databases.DciDatabase;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.Epg;
import pl.com.obralio.dci.domain.InfraRedParams;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.RemoteWithKeys;
import pl.com.obralio.dci.domain.RoomServiceProvider;
import pl.com.obralio.dci.domain.UserProfile;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.services.api.dto.EpgDto;
import pl.com.obralio.dci.services.api.dto.RoomDto;
import pl.com.obralio.dci.services.sync.SyncWorker;
import retrofit2.Retrofit;
import standin.server.StandInServer;
import sync2.SyncScheduler;
import sync2.SyncWorkerFactory;

/** The app's server calls against the stand-in server, through DataModule's clients and the repositories. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    /**
     * Started once in startServer and stopped in stopServer, so both tests talk to the same server
     * and meet whatever the other stored there.
     */
    private static StandInServer server;

    private Application app;
    private DciDatabase db;
    private ObjectMapper mapper;
    private SessionManager session;
    private DataModule data;
    private Retrofit apiClient;
    private AuthenticationClient authentication;
    private UserProfileRepository profiles;
    private SyncStatusRepository syncStatus;
    private ProviderRepository providers;
    private SyncScheduler scheduler;
    private RoomRepository rooms;
    private ChannelRepository channels;
    private EpgRepository epg;

    /** On the port of the app's server_base_url; waits while another build's test holds it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The graph as AppComponent joins it. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        mapper = ObjectMapperFactory.create();
        // The builder has no allowMainThreadQueries, and Room refuses a query on the main thread,
        // which is the test's thread here; that is why the test's own DAO reads go through io().
        db = Room.databaseBuilder(app, DciDatabase.class, "dci_database").build();
        session = SessionManager.Companion.build(app, db);
        data = new DataModule();
        apiClient = data.provideApiClient(app, mapper, session);
        // Login and registration use their own auth client, made without the session, so they work
        // before any token exists.
        authentication = new AuthenticationClient(new AppSchedulers(), data.provideAuthApi(data.provideAuthApiClient(app, mapper)));
        profiles = new UserProfileRepository(session, db.userProfileDao());
        syncStatus = new SyncStatusRepository(session, db.syncStatusDao());
        providers = new ProviderRepository(data.provideServiceProviderApi(apiClient), db, syncStatus);
        scheduler = new SyncScheduler(mapper);
        RoomApi api = data.provideRoomApi(apiClient);
        rooms = new RoomRepository(app, new AppSchedulers(), db, api, scheduler, session, profiles, syncStatus, providers);
        channels = new ChannelRepository(profiles, syncStatus, scheduler, api, db);
        epg = new EpgRepository(data.provideEpgApi(apiClient), syncStatus, profiles, db);
    }

    /**
     * Runs call on an RxJava io thread and blocks the test until it returns. Single.fromCallable
     * turns a null result into an error, so a lookup that finds no row fails the test here rather
     * than later.
     */
    private static <T> T io(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Passes only when call throws ApiException with that HTTP code. If call returns, fail throws
     * an AssertionError, which this catch does not take; any other exception escapes the same way
     * and fails the test.
     */
    private static void refused(int code, Runnable call) {
        try {
            call.run();
            fail("the server took the call");
        } catch (ApiException e) {
            assertEquals(code, e.getCode());
        }
    }

    /**
     * login yields the server's answer and profiles.signIn turns it into the stored, active
     * profile; the first test finds its token both in the session and in the database row.
     */
    private UserProfile signIn(String username, String password) {
        return authentication.login(username, password).flatMap(profiles::signIn).blockingGet();
    }

    @Test
    public void aRegisteredAccountSignsInAndAWrongPasswordIsRefused() {
        // A fresh name each run, so that registration never meets a name the server already holds.
        String name = "viewer-" + UUID.randomUUID();
        authentication.register(name, name + "@example.com", "Secret12!").blockingGet();
        // This password differs from the registered one by one character and must come back as
        // 401. The room list, asked for before any sign-in, must also come back as 401, which
        // wrapApiCall turns into the ApiException that refused expects.
        refused(401, () -> authentication.login(name, "Secret13!").blockingGet());
        refused(401, () -> ApiCallsKt.wrapApiCall(data.provideRoomApi(apiClient).getRooms()).blockingGet());

        UserProfile profile = signIn(name, "Secret12!");
        assertTrue(profile.getId() > 0);
        assertEquals(profile.getToken(), session.getToken());
        assertEquals(profile.getToken(), io(() -> db.userProfileDao().findByName(name).blockingGet()).getToken());
        // A newly registered account has no rooms, so the now authorised call answers with an
        // empty list.
        assertEquals(Collections.emptyList(), data.provideRoomApi(apiClient).getRooms().blockingGet());
        assertEquals(profile.getId(), profiles.activeProfile().blockingFirst().getId());
        assertEquals(profile.getId(), profiles.observeProfile().filter(p -> p.getAuthenticated()).blockingFirst().getProfile().getId());

        // The next start finds the session in the preferences and the profile in the database.
        SessionManager restored = SessionManager.Companion.build(app, db);
        // The rebuilt SessionManager may have no token yet when build returns, so this polls up to
        // 100 rounds of sleep, about 10 seconds.
        for (int i = 0; i < 100 && restored.getToken() == null; i++) sleep();
        assertEquals(profile.getToken(), restored.getToken());
    }

    @Test
    public void aSyncFillsTheDatabaseAndChangesReachTheServer() throws Exception {
        // An account the server already holds, with rooms, providers, channels and guide data; no
        // test registers it.
        UserProfile profile = signIn("demo", "Demo1234!");
        rooms.sync().blockingAwait();

        VirtualRoom room = io(() -> db.roomDao().getBySyncId("room-demo-living"));
        assertEquals("Living room", room.getName());
        // Room and provider are joined through their local ids; the link row then gives the device
        // and remote ids that providers resolves to the server's ids.
        RoomServiceProvider link = io(() -> db.roomServiceProviderDao().findByRoomAndServiceProvider(room.getLocalId(),
                db.serviceProviderDao().getProviderBySyncId("sp-lumen").getLocalId()));
        assertEquals("dev-lumen-box", io(() -> providers.getDevice(link.getDeviceId())).getId());
        assertEquals("rem-lumen-box", io(() -> providers.getRemote(link.getRemoteId())).getId());
        assertNotNull(io(() -> db.channelSetDao().getBySyncId("cs-lumen-movies")));
        // The room's IR remote comes to DeviceManager with its keys (Pronto codes, '|' between the frames of one key).
        RemoteWithKeys remote = ((InfraRedParams) rooms.getDevices(room.getLocalId()).blockingFirst().get(0)).getRemote();
        assertEquals(19, remote.getKeys().size());
        assertTrue(remote.getKeys().stream().anyMatch(k -> k.getCommand() == RemoteCommand.POWER && k.getSequence().contains("|")));

        channels.loadChannels(room).blockingAwait();
        List<ChannelWithLcn> list = db.channelDao().channels(room.getLocalId()).blockingFirst();
        assertEquals(5, list.size());
        assertEquals("Daily News", list.get(0).getName());

        // The EPG is pulled on subscribing; a second pull of the same time asks only for what changed since.
        assertFalse(epg.epg(room, LocalDateTime.now()).filter(e -> !e.isEmpty()).timeout(20, TimeUnit.SECONDS).blockingFirst().isEmpty());
        // The search NotificationService relays: the coming programmes of the account's rooms by title.
        List<EpgDto> found = data.provideSearchApi(apiClient).search("report").blockingGet();
        assertFalse(found.isEmpty());
        assertTrue(found.stream().allMatch(e -> e.getContent().getTitle().toLowerCase().contains("report")));
        LocalDateTime may = LocalDateTime.of(2024, 5, 1, 10, 0);
        List<EpgDto> slot = epg.loadFromApi(room, may).blockingGet();
        assertFalse(slot.isEmpty());
        assertTrue(epg.loadFromApi(room, may).blockingGet().isEmpty());
        // An entry stored before takes what the server says of it later: its new times and its deletion.
        EpgDto entry = slot.get(0);
        io(() -> epg.saveEpgEntry(entry));
        // Same id and content, start and end five minutes later, modifiedAt one minute later and
        // the last argument true; the stored row must then carry the new end and be marked
        // deleted.
        EpgDto moved = new EpgDto(entry.getChannelId(), entry.getContent(), entry.getStartDate().plusMinutes(5),
                entry.getEndDate().plusMinutes(5), null, entry.getId(), entry.getCreatedAt(), entry.getModifiedAt().plusMinutes(1), true);
        io(() -> epg.saveEpgEntry(moved));
        Epg stored = io(() -> db.epgDao().findBySyncId(entry.getId()));
        assertEquals(moved.getEndDate(), stored.getEndDate());
        assertTrue(stored.getDeleted());

        // The device is online: the sync work waits for a connection.
        Screens.online();
        // In place of the WorkManager the app started with its own graph: this test's graph signed in.
        TestSuperRemote.resetWorkManager();
        // WorkManager.initialize throws when an instance already exists, so it has to come after
        // resetWorkManager; the factory makes each SyncWorker use this test's signed-in client and
        // mapper.
        WorkManager.initialize(app, new Configuration.Builder().setWorkerFactory(new AppWorkerFactory(Collections.singletonMap(
                SyncWorker.class, new SyncWorkerFactory(() -> data.provideSyncApi(apiClient), () -> mapper)))).build());
        VirtualRoom kitchen = rooms.addRoom(new VirtualRoom("Kitchen", profile.getId())).blockingFirst();
        ChannelWithLcn news = list.get(0);
        // Moving Daily News onto the LCN of the second channel is refused with false; an unused 42
        // is accepted.
        assertFalse(channels.changeLcn(room, news, list.get(1).getLcn()).blockingGet());
        assertTrue(channels.changeLcn(room, news, 42).blockingGet());
        RoomApi api = data.provideRoomApi(apiClient);
        // The push runs in the background, so this polls up to 200 rounds of about 100 ms, some 20
        // seconds, until the server lists two rooms.
        for (int i = 0; i < 200 && api.getRooms().blockingGet().size() < 2; i++) sleep();
        assertTrue(api.getRooms().blockingGet().stream().map(RoomDto::getName).anyMatch("Kitchen"::equals));
        assertEquals(kitchen.getId(), api.getRooms().blockingGet().get(1).getId());
        // Daily News, first in the local list, is expected as the last of the five channels on the
        // server once its LCN there is 42.
        for (int i = 0; i < 200 && api.getRoomChannels(room.getId()).blockingGet().get(4).getLcn() != 42; i++) sleep();
        assertEquals("ch-daily-news", api.getRoomChannels(room.getId()).blockingGet().get(4).getId());

        // A push the server refuses (signed out) ends without failing, so that a rename after signing in again reaches it.
        session.logout();
        rooms.updateRoom(kitchen.copy(kitchen.getId(), kitchen.getCreatedAt(), kitchen.getModifiedAt(), false,
                kitchen.getLocalId(), "Attic", kitchen.getProfileId(), null, null)).blockingAwait();
        // Waits until every WORK_SYNC run has finished, whether it succeeded, failed or was
        // cancelled; get blocks on the future for the list.
        for (int i = 0; i < 200 && !WorkManager.getInstance(app).getWorkInfosForUniqueWork("WORK_SYNC").get().stream()
                .allMatch(work -> work.getState().isFinished()); i++) sleep();
        // Signing in again puts a token back in the session; only this second rename is checked on
        // the server.
        signIn("demo", "Demo1234!");
        rooms.updateRoom(kitchen.copy(kitchen.getId(), kitchen.getCreatedAt(), kitchen.getModifiedAt(), false,
                kitchen.getLocalId(), "Kitchen upstairs", kitchen.getProfileId(), null, null)).blockingAwait();
        for (int i = 0; i < 200 && api.getRooms().blockingGet().stream().noneMatch(r -> r.getName().equals("Kitchen upstairs")); i++) sleep();
        assertTrue(api.getRooms().blockingGet().stream().map(RoomDto::getName).anyMatch("Kitchen upstairs"::equals));
    }

    private static void sleep() {
        // Runs what is queued on Robolectric's main looper, so main-thread callbacks happen while
        // a test polls, then waits 100 ms for background threads.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
