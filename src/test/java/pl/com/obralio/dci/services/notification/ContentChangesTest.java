/*
 * Checks how NotificationService handles content-change events end to end. The @Before method
 * signs in, syncs the demo room, stores it as the profile's current room and makes the room's
 * first channel current. Each test then leaves MainActivity so the service runs, drives the
 * StandInServer through control POSTs, and checks notification 104, the ContentChangedActivity it
 * opens, the channel it switches to and the playlist's first entry. The fields carry that setup
 * from @Before into the tests and @After. Blocking repository and DAO reads go through io so they
 * run off the main thread, and until idles the app between polls.
 */
package pl.com.obralio.dci.services.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import app.di.AppComponent;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.activities.contentchanged.ContentChangedActivity;
import pl.com.obralio.dci.databases.DciDatabase;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.FirstDecision;
import pl.com.obralio.dci.domain.NoFirstDecision;
import pl.com.obralio.dci.domain.PlaylistEntry;
import pl.com.obralio.dci.domain.UserProfile;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.services.SearchSource;
import standin.server.StandInServer;

/**
 * Content-change notifications as a user meets them: signed in against the stand-in server, watching the room's first
 * channel, with the stand-in told through its control call what happens on the channels.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentChangesTest {
    private StandInServer server;
    private SuperRemote app;
    private AppComponent graph;
    private VirtualRoom room;
    private List<ChannelWithLcn> channels;
    /**
     * Set only by leaveTheApp; stop destroys it only when a test started it.
     */
    private ServiceController<NotificationService> service;

    @Before
    public void watchTheFirstChannel() throws Exception {
        server = Screens.startServer();
        UserProfile profile = Screens.signInAndRestart("demo", "Demo1234!");
        app = (SuperRemote) RuntimeEnvironment.getApplication();
        graph = app.component;
        DciDatabase db = graph.databaseProvider.get();
        // Blocks until the repository emits the active profile before rooms are synced; the
        // emitted value itself is not used.
        io(() -> graph.userProfileRepositoryProvider.get().activeProfile().blockingFirst());
        graph.roomRepositoryProvider.get().sync().blockingAwait();
        // Read by sync id after the sync, so the room carries the local id the DAOs and
        // repositories key on.
        room = io(() -> db.roomDao().getBySyncId("room-demo-living"));
        graph.channelRepositoryProvider.get().loadChannels(room).blockingAwait();
        // The current room as the settings will choose it (no repository call sets it yet), then the channel watched.
        io(() -> {
            // Rebuilds the profile with every field kept except the current room, which is set to
            // the synced room's local id; the constructor takes its arguments in this order.
            db.userProfileDao().update(new UserProfile(profile.getId(), profile.getVersion(), profile.getName(),
                    profile.getToken(), room.getLocalId(), profile.getType(), profile.getSyncId()));
            return true;
        });
        channels = io(() -> db.channelDao().channels(room.getLocalId()).blockingFirst());
        graph.channelRepositoryProvider.get().setCurrentChannel(channels.get(0).getLocalId(), null);
        // setCurrentChannel is not waited on, so the test polls current() until it reports the
        // first channel's local id.
        until(() -> current() != null && current().getLocalId() == channels.get(0).getLocalId());
    }

    @After
    public void stop() {
        // A test that never called leaveTheApp has no service to destroy.
        if (service != null) service.destroy();
        server.stop();
    }

    @Test
    public void commercialsOnTheWatchedChannelOfferOtherChannelsAndTheWayBack() throws Exception {
        leaveTheApp();
        ChannelWithLcn news = channels.get(0), sport = channels.get(1);
        // Malformed frames do not stop the service: a first decision without its channel, an unknown content type.
        until(() -> control("FirstDecision?account=demo").get("sent").asInt() > 0);
        control("ContentChanged?account=demo&type=SHOPPING&channel=" + news.getSyncId());
        // Commercials start on the channel watched: notification 104 tells so.
        control("ContentChanged?account=demo&channel=" + news.getSyncId());
        Notification notification = until(() -> notifications().getNotification(104));
        assertEquals(app.getString(R.string.notification_commercials_have_started, "Daily News"),
                notification.extras.getString(Notification.EXTRA_TITLE));

        // Opening it shows what runs on the other channels; "change channel" switches to the one shown.
        ContentChangedActivity screen = (ContentChangedActivity) Screens.start(shadowOf(notification.contentIntent).getSavedIntent());
        until(() -> Screens.texts(screen).contains("Arena Sport (2)"));
        assertTrue(Screens.texts(screen).contains(app.getString(R.string.commercials_have_started, "Daily News")));
        screen.findViewById(R.id.btnChangeChannel).performClick();
        until(() -> current().getLocalId() == sport.getLocalId());
        // The switch must remember the channel left as the previous one, which is what the way
        // back later returns to.
        assertEquals(news.getLocalId(), current().getPrevious().getLocalId());

        // Commercials end on the channel left, with the app on screen: the service opens the way back itself.
        control("ContentChanged?account=demo&type=DEFAULT&channel=" + news.getSyncId());
        // getNextStartedActivity takes the intent off the started-activity list, so each poll sees
        // each start only once.
        Intent opened = until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ContentChangedActivity.class.getName(), opened.getComponent().getClassName());
        ContentChangedActivity back = (ContentChangedActivity) Screens.start(opened);
        String switchBack = app.getString(R.string.action_channel_switch_back, "Daily News", "1");
        until(() -> Screens.texts(back).contains(switchBack) && back.findViewById(R.id.contentOnPreviousChannel).isShown());
        back.findViewById(R.id.btnChangeChannel).performClick();
        until(() -> current().getLocalId() == news.getLocalId());

        // The server's first decision is put first in the room's playlist (once the channel switched back to is there);
        // "None" is no decision.
        until(() -> "Daily News".equals(firstInPlaylist()));
        control("FirstDecision?account=demo&channel=ch-kids-corner");
        FirstDecision decision = until(() -> graph.playlistRepositoryProvider.get().getFirstDecisions().getValue());
        assertEquals("ch-kids-corner", decision.getProgramme().getEpg().getChannel().getSyncId());
        until(() -> "Kids Corner".equals(firstInPlaylist()));
        control("FirstDecision?account=demo&channel=None");
        // A channel of None must turn into NoFirstDecision rather than a decision for an unknown
        // channel.
        until(() -> graph.playlistRepositoryProvider.get().getFirstDecisions().getValue() instanceof NoFirstDecision);

        // The search the app asks of the server goes through the service.
        SearchSource.INSTANCE.getCommands().send("report");
        until(() -> server.searches.contains("report"));
    }

    @Test
    public void inAutomaticModeTheScreenSwitchesByItselfAndCloses() throws Exception {
        // This is the default preferences file; commit writes synchronously, so automatic mode is
        // on before the service starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.pref_key_automatic_action), true).commit();
        leaveTheApp();
        until(() -> control("ContentChanged?account=demo&channel=ch-daily-news").get("sent").asInt() > 0);
        Notification notification = until(() -> notifications().getNotification(104));
        ContentChangedActivity screen = (ContentChangedActivity) Screens.start(shadowOf(notification.contentIntent).getSavedIntent());
        // In automatic mode the screen switches to the second channel without a click, and its
        // change-channel button is hidden.
        until(() -> current().getLocalId() == channels.get(1).getLocalId());
        assertFalse(screen.findViewById(R.id.btnChangeChannel).isShown());
        // Advances the main looper's clock by ten seconds, so a delayed close gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelAsksForAReviewOnceTheAppIsUsedEnough() throws Exception {
        // Three opens and half an hour of use so far.
        app.getSharedPreferences("runningStats", Context.MODE_PRIVATE).edit().putInt("openedTimes", 3)
                .putInt("runningTime", 1801).commit();
        leaveTheApp();
        until(() -> control("CurrentContent?account=demo&channel=ch-daily-news").get("sent").asInt() > 0);
        Notification notification = until(() -> notifications().getNotification(104));
        assertEquals(app.getString(R.string.notification_commercials_have_started, "Daily News"),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The break ends on the channel watched: the notification goes.
        control("ContentChanged?account=demo&type=DEFAULT&channel=ch-daily-news");
        // The notification is gone once the break ends, yet its saved intent still opens the
        // screen, which shows commercials running.
        until(() -> notifications().getNotification(104) == null);
        ContentChangedActivity screen = (ContentChangedActivity) Screens.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(Screens.texts(screen).contains(app.getString(R.string.commercials_running, "Daily News")));
        screen.findViewById(R.id.btnCancel).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.buttons).getVisibility());
        assertNotNull(app.getSharedPreferences("rating", Context.MODE_PRIVATE).getString("last_displayed", null));
        // Three seconds of looper time are enough for the screen to finish after cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }

    /** Opens the app and leaves it: the screens start NotificationService for the signed-in user. */
    private void leaveTheApp() {
        // setup runs the activity through create, start and resume; pausing and stopping it then
        // puts the app in the background.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().stop();
        service = Screens.startedService(NotificationService.class);
    }

    /** The channel of the room's playlist's first programme, as stored. */
    private String firstInPlaylist() throws Exception {
        List<PlaylistEntry> playlist = io(() -> graph.databaseProvider.get().playlistDao().observeEntries(room.getLocalId()).blockingFirst());
        // null for an empty playlist keeps until polling instead of failing on get(0).
        return playlist.isEmpty() ? null : playlist.get(0).getChannel().getName();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private ChannelWithLcn current() throws Exception {
        return io(() -> graph.channelRepositoryProvider.get().observeCurrentChannel().blockingFirst());
    }

    /** The stand-in server's control call. */
    private static JsonNode control(String call) throws Exception {
        // Sends a POST to the server's control path on its configured port and parses the JSON
        // reply; an error status makes getInputStream throw, which fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.configuredPort()
                + "/control/" + call).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    private static <T> T io(Callable<T> call) {
        // subscribeOn moves the call to the io scheduler, and blockingGet keeps the caller waiting
        // until it returns or throws.
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The value once it is there (not null, not false), letting the app run meanwhile. */
    private static <T> T until(Callable<T> value) throws Exception {
        for (int i = 0; i < 100; i++) {
            T result = value.call();
            // null and Boolean.FALSE both count as not there yet, so a boolean condition returns
            // TRUE once it holds, while any other value returns as soon as it is non-null.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Screens.idle();
        }
        // After 100 rounds of idling without a value the test fails here instead of waiting
        // forever.
        throw new AssertionError("waited in vain");
    }
}
