package pl.com.obralio.dci.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidtv.AndroidTV;
import app.epg.RemoteViewModel;
import app.ids.ViewIds;
import app.net.SmartTV;
import app.net.DeviceFactory;
import app.net.DeviceMetadata;
import app.remote.ir.InfraRedTest;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.TestSuperRemote;
import pl.com.obralio.dci.activities.AuthenticationActivity;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.InfraRedParams;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.RemoteWithKeys;
import pl.com.obralio.dci.domain.SmartTVDevice;
import pl.com.obralio.dci.domain.SmartTVType;
import pl.com.obralio.dci.domain.UserProfile;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.remote.smarttv.RemoteEditText;
import pl.com.obralio.dci.services.RemoteService;
import standin.server.StandInServer;
import standin.tv.AndroidTvStandIn;
import standin.tv.StandInTv;
import standin.tv.TizenStandIn;
import sync.ChannelRepository;

/** The remote tab on the home screen, signed in against the stand-in server, with the room's device. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTabTest {

    /**
     * Polls the condition and idles Screens between tries, at most 30 rounds, then asserts it once
     * more. A condition that turns true only on the last idle still passes, while one that never
     * does fails with a plain assertion error instead of hanging the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) Screens.idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The home screen of the demo account, once its room is pulled and made current. */
    private static MainActivity home() throws Exception {
        // Signs in before launching, so the launched MainActivity starts with the profile already
        // active; the title check then waits until the room is pulled and made current.
        Screens.signInAndRestart("demo", "Demo1234!");
        MainActivity home = (MainActivity) Screens.launch();
        // contentEquals is needed because getTitle returns a CharSequence, which String.equals
        // would not match unless it were a String itself.
        waitFor(() -> "Living room".contentEquals(home.getTitle()));
        return home;
    }

    private static RemoteViewModel model(MainActivity home) {
        // Uses the activity as owner and its own viewModelFactory, so every call returns the same
        // RemoteViewModel instance the remote tab works with, not a fresh one.
        return ViewModelProviders.of(home, home.viewModelFactory).get(RemoteViewModel.class);
    }

    private static VirtualRoom room(MainActivity home) {
        // getValue reads the LiveData's current value without observing; it is null until the room
        // is loaded, so callers use it only after home() has waited for the title.
        return model(home).getRoom().getValue();
    }

    /** The TV paired in the room, stored as the device setup stores it (its name as its id). */
    private static void addTv(MainActivity home, SmartTVType type, String host, String name) {
        // The device's name is passed as both its name and its id, as the doc comment says setup
        // stores it; blockingAwait returns only once the insert is done, so the caller's waitFor
        // only has to wait for the tab to notice the device.
        model(home).getRoomRepository().addSmartTVDevice(new SmartTVDevice(0, room(home).getLocalId(), type,
                ConnectionType.WIFI, name, name, host, null, null)).blockingAwait();
    }

    private static void connectOnStart() {
        // Sets the preference that makes the remote connect to its device at start. It has to be
        // written before MainActivity launches, which is why homeWith and the Android TV test call
        // it before home().
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.pref_key_device_connect_on_init), true).apply();
    }

    private static String label(MainActivity home) {
        // The device-name label is how the tests tell which device the tab holds: it reads the
        // device's name, or remote_not_configured when the room has none.
        return ((TextView) home.findViewById(ViewIds.deviceName)).getText().toString();
    }

    /** The demo account's home screen, the stand-in TV in its room, once the remote tab has it. */
    private static MainActivity homeWith(TizenStandIn tv) throws Exception {
        // Order matters: the preference goes in before launch, and the TV is added only after
        // home() has the room, because addTv needs the room's local id.
        connectOnStart();
        MainActivity home = home();
        addTv(home, SmartTVType.TIZEN, tv.host, "Stand-in TV");
        waitFor(() -> label(home).equals("Stand-in TV"));
        return home;
    }

    @Test
    public void keysAndChannelNumbersReachTheRoomsStandInTvOnceConnected() throws Exception {
        StandInServer server = Screens.startServer();
        try (TizenStandIn tv = new TizenStandIn(StandInTv.randomLoopbackAddress())) {
            MainActivity home = homeWith(tv);
            // The latest toast must be the connected message for this TV's name, which shows the
            // tab connected rather than merely listing the device.
            assertEquals(home.getString(R.string.remote_state_connected, "Stand-in TV"), ShadowToast.getTextOfLatestToast());
            home.findViewById(ViewIds.btnVolumeUp).performClick();
            // next() yields the next key the TizenStandIn received, so the volume-up button must
            // arrive as KEY_VOLUP before anything else.
            assertEquals("KEY_VOLUP", tv.next());

            // A channel made current (as a tap on it in the EPG does) is tuned by its number, digit by digit, then OK.
            ChannelRepository channels = ((SuperRemote) home.getApplication()).component.channelRepositoryProvider.get();
            // Channels are loaded for the room first, so the lookup by sync id below can find the
            // channel.
            channels.loadChannels(room(home)).blockingAwait();
            // findChannel is called through Schedulers.io and blockingGet, so it runs off the main
            // thread while the test still waits for its result.
            ChannelWithLcn movies = Single.fromCallable(() -> channels.findChannel("ch-silver-screen")).subscribeOn(Schedulers.io()).blockingGet();
            channels.setCurrentChannel(movies.getLocalId(), null);
            // The channel's number here has two digits, 1 then 0, so with KEY_ENTER three keys are
            // expected; the wait is for at least three before reading them.
            waitFor(() -> tv.received.size() >= 3);
            assertEquals(List.of("KEY_1", "KEY_0", "KEY_ENTER"), List.of(tv.next(), tv.next(), tv.next()));
        } finally {
            server.stop();
        }
    }

    /** The home screen keeps RemoteService started: channels picked on the EPG tab, with the remote tab gone, are tuned. */
    @Test
    @Config(qualifiers = "w480dp-h1400dp")
    public void channelsPickedOnTheEpgTabReachTheTvThroughTheStartedService() throws Exception {
        StandInServer server = Screens.startServer();
        try (TizenStandIn tv = new TizenStandIn(StandInTv.randomLoopbackAddress())) {
            MainActivity home = homeWith(tv);
            // Starts RemoteService as a started service, so it outlives the remote tab's fragment
            // once the EPG tab replaces it.
            ServiceController<RemoteService> service = Screens.startedService(RemoteService.class);
            home.findViewById(R.id.action_tab_epg).performClick();
            Screens.idle();
            RecyclerView list = home.findViewById(R.id.epg);
            // The EPG list is filled asynchronously; waiting for row 3 to be bound ensures the
            // click lands on a real item view.
            waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
            // Drops keys sent while connecting, so next() returns only the keys from the tap that
            // follows.
            tv.received.clear();
            list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.channel).performClick();
            waitFor(() -> tv.received.size() >= 2);
            // Row 3 tunes as KEY_3 and row 2 as KEY_2: a one-digit number gives one digit key plus
            // KEY_ENTER, which is why each wait is for two keys.
            assertEquals(List.of("KEY_3", "KEY_ENTER"), List.of(tv.next(), tv.next()));
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.channel).performClick();
            waitFor(() -> tv.received.size() >= 2);
            assertEquals(List.of("KEY_2", "KEY_ENTER"), List.of(tv.next(), tv.next()));
            // Logging out must end the started service, and it has to stop itself rather than be
            // stopped from outside.
            shadowOf(home).clickMenuItem(R.id.action_logout);
            waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        } finally {
            server.stop();
        }
    }

    /** Two rooms, each with its TV: the room picked in the drawer is the home screen's, whose TV the keys reach. */
    @Test
    public void theRoomPickedInTheDrawerIsTheOneWhoseTvTheKeysReach() throws Exception {
        StandInServer server = Screens.startServer();
        try (TizenStandIn living = new TizenStandIn(StandInTv.randomLoopbackAddress());
             TizenStandIn attic = new TizenStandIn(StandInTv.randomLoopbackAddress())) {
            MainActivity home = homeWith(living);
            // Keeps hold of the living room's connected SmartTV from the fragment's RemoteService,
            // so it can be disconnected after the room changes.
            SmartTV livingTv = (SmartTV) ((RemoteFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame))
                    .mRemoteService.getDefaultDevice().blockingFirst().get(0);
            // The attic belongs to the same profile as the current room, so it is listed in the
            // same drawer.
            model(home).getRoomRepository().addRoom(new VirtualRoom("Attic", room(home).getProfileId())).blockingFirst();
            pick(home, "Attic");
            waitFor(() -> "Attic".contentEquals(home.getTitle()));
            // The attic has no device yet; what the living room's TV does no longer shows on the tab.
            waitFor(() -> label(home).equals(home.getString(R.string.remote_not_configured)));
            livingTv.disconnect();
            // Sleeps up to 100 × 50 ms, five seconds, for the connection flag to drop, then idles
            // so any callback from the old TV has run before the label is checked again.
            for (int i = 0; i < 100 && livingTv.connected; i++) Thread.sleep(50);
            Screens.idle();
            // The label must still read not configured, showing the living room's TV no longer
            // drives the tab once another room is current.
            assertEquals(home.getString(R.string.remote_not_configured), label(home));
            addTv(home, SmartTVType.TIZEN, attic.host, "Attic TV");
            waitFor(() -> label(home).equals("Attic TV"));
            home.findViewById(ViewIds.btnVolumeUp).performClick();
            assertEquals("KEY_VOLUP", attic.next());

            // Switching back must bring the living room's TV back to the tab, and the volume key
            // must reach it rather than the attic's TV.
            pick(home, "Living room");
            waitFor(() -> label(home).equals("Stand-in TV"));
            home.findViewById(ViewIds.btnVolumeUp).performClick();
            assertEquals("KEY_VOLUP", living.next());
        } finally {
            server.stop();
        }
    }

    /** Picks the room in the home screen's drawer, once the drawer lists it. */
    private static void pick(MainActivity home, String room) {
        // The menu is fetched once; the wait that follows is on the drawer's views, since rooms
        // are added to it asynchronously.
        Menu rooms = ((NavigationView) home.findViewById(R.id.drawerNavigationView)).getMenu();
        waitFor(() -> Screens.withText(home.findViewById(R.id.drawerNavigationView), room) != null);
        for (int i = 0; i < rooms.size(); i++) {
            // Items are matched by title because the test has only the room's name;
            // performIdentifierAction runs the item as if it had been tapped.
            if (room.contentEquals(rooms.getItem(i).getTitle())) rooms.performIdentifierAction(rooms.getItem(i).getItemId(), 0);
        }
        // Idles so the selection's effects run before the caller waits on the title.
        Screens.idle();
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void anAndroidTvGetsWhatIsTypedWhileItsKeyboardIsUp() throws Exception {
        StandInServer server = Screens.startServer();
        Random random = new Random();
        // Builds a random loopback address: first and last octets from 1 to 250, the middle one
        // from 0 to 249, so it never ends in .0.
        String host = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (1 + random.nextInt(250));
        try (AndroidTvStandIn tv = new AndroidTvStandIn(host, 6467, 6466, 1900).start()) {
            connectOnStart();
            MainActivity home = home();
            // Paired as the pairing screen pairs it, with the PIN the TV shows.
            AndroidTV pairing = (AndroidTV) new DeviceFactory(home).createDevice(
                    new DeviceMetadata(SmartTVType.ANDROID, ConnectionType.WIFI, "Android TV", host, "Android TV", null), true, null);
            // Waits on both sides: the TV has produced its PIN and the pairing device has emitted
            // PinRequired, so providePin has a pending request to answer.
            waitFor(() -> tv.pin != null && pairing.events.getValue() instanceof AndroidTV.PinRequired);
            pairing.providePin(tv.pin);
            waitFor(() -> pairing.connected);
            // The pairing device is dropped once paired; the tab then connects through its own
            // device, added next.
            pairing.disconnect();
            addTv(home, SmartTVType.ANDROID, host, "Android TV");

            waitFor(() -> label(home).equals("Android TV"));
            View frame = home.findViewById(ViewIds.textInputFrame);
            tv.showIme();
            waitFor(() -> frame.getVisibility() == View.VISIBLE);
            ((RemoteEditText) home.findViewById(ViewIds.textInput)).onCreateInputConnection(new EditorInfo()).commitText("news", 1);
            waitFor(() -> tv.text().equals("news"));
            tv.hideIme();
            waitFor(() -> frame.getVisibility() == View.GONE);
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(shadows = InfraRedTest.ShadowBlaster.class)
    public void anIrRemoteTransmitsItsPatternsAlsoFromTheNotification() throws Exception {
        StandInServer server = Screens.startServer();
        try {
            MainActivity home = home();
            // The demo room's service provider is worked by the IR remote of its set-top box.
            waitFor(() -> label(home).equals("STB Lumen HD Box"));
            // Only the keys the remote has are on: it has no colour keys.
            assertTrue(home.findViewById(ViewIds.btnVolumeUp).isEnabled());
            // The colour keys stay disabled because the remote has no keys for them, even though
            // volume up is enabled.
            assertFalse(home.findViewById(ViewIds.btnRed).isEnabled());
            home.findViewById(ViewIds.btnVolumeUp).performClick();
            // Waits up to ten seconds for the next pattern the shadowed blaster was given; the
            // other two sends are compared against this one.
            List<Integer> volumeUp = InfraRedTest.ShadowBlaster.sent.poll(10, TimeUnit.SECONDS);
            // Pronto divisor 0x73: 1000000 / (0x73 * 0.241246) Hz, then 11 bursts of on and off times.
            assertEquals(36044, (int) volumeUp.get(0));
            assertEquals(23, volumeUp.size());

            RemoteService service = ((RemoteFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame)).mRemoteService;
            Notification notification = shadowOf(service).getLastForegroundNotification();
            // Finds the volume-up action by its title and feeds its saved intent straight into
            // onStartCommand, as tapping the action would.
            for (Notification.Action action : notification.actions) {
                if (action.title.equals(home.getString(R.string.notification_button_volume_up))) {
                    Intent intent = shadowOf(action.actionIntent).getSavedIntent();
                    service.onStartCommand(intent, 0, 1);
                }
            }
            // List equality compares the whole pattern, so the action must send exactly what the
            // on-screen button sent.
            assertEquals(volumeUp, InfraRedTest.ShadowBlaster.sent.poll(10, TimeUnit.SECONDS));

            // A remote being tried out (the remote setup's key test) is sent through a device of its own.
            RemoteWithKeys remote = ((InfraRedParams) model(home).getRoomRepository().getDevices(room(home).getLocalId())
                    .subscribeOn(Schedulers.io()).blockingFirst().get(0)).getRemote();
            // fireCommand is given a RemoteWithKeys read from the room's first device, and it must
            // send the same pattern as the tab.
            service.fireCommand(remote, RemoteCommand.VOLUME_UP);
            assertEquals(volumeUp, InfraRedTest.ShadowBlaster.sent.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutADeviceTheTabIsNotConfiguredAndItsKeysAreOff() throws Exception {
        StandInServer server = Screens.startServer();
        try {
            AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).create().get();
            // Registers a new account and signs it in, so it starts with no rooms and no devices.
            UserProfile profile = screen.authenticationService.register("newcomer", "newcomer@example.com", "Newcomer1!")
                    .flatMap(screen.userProfileRepository::signIn).blockingGet();
            TestSuperRemote.resetWorkManager();
            // Resets WorkManager and runs the application's onCreate again, so the launch that
            // follows starts from the new sign-in.
            RuntimeEnvironment.getApplication().onCreate();
            MainActivity first = (MainActivity) Screens.launch();
            // A room without a device, as the rooms screen creates it; the home screen's next start makes it current.
            model(first).getRoomRepository().addRoom(new VirtualRoom("Kitchen", profile.getId())).blockingFirst();
            // A second start of MainActivity is what makes the new Kitchen room current.
            MainActivity home = (MainActivity) Screens.start(new Intent(first, MainActivity.class));
            waitFor(() -> "Kitchen".contentEquals(home.getTitle()));
            assertEquals(home.getString(R.string.remote_not_configured), label(home));
            assertFalse(home.findViewById(ViewIds.btnVolumeUp).isEnabled());
            // With no device, even the power key stays disabled, not only the volume keys.
            assertFalse(home.findViewById(ViewIds.btnPower).isEnabled());
        } finally {
            server.stop();
        }
    }
}
