/*
 * Runs the app's first launch end to end under Robolectric, against a server started once for the
 * class and a TV object whose address is written into preferences so that discovery finds it. The
 * long test goes through choosing a provider and pairing the smart TV, including one wrong PIN. It
 * then reads what Room stored and builds a second room whose IR remote is found by trying remotes
 * in turn. The IR shadow queues every pattern it sends, and transmitted() takes them off that
 * queue one by one. The short test mounts SmartTVPairingFragment in PinHost, which records each
 * PIN the fragment reports, to check that a repeated PIN request still sends one upper-cased PIN.
 */
package pl.com.obralio.dci.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.room.Room;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.remote.ir.InfraRedTest;
import discovery.DiscoveryService;
import listeners.SmartTVPairingListener;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.activities.serviceprovider.ConfigureRemoteActivity;
import pl.com.obralio.dci.databases.DciDatabase;
import pl.com.obralio.dci.domain.RemoteWithKeys;
import pl.com.obralio.dci.domain.SmartTVDevice;
import pl.com.obralio.dci.domain.SmartTVType;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.remote.views.SmartTVPairingFragment;
import pl.com.obralio.dci.rooms.CreateRoomActivity;
import standin.server.StandInServer;
import standin.tv.AndroidTvStandIn;
import standin.tv.StandInTv;

/** The first run and device setup, tried as a new user would against the stand-in server and a stand-in Android TV. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnboardingTest {
    /**
     * One server instance serves both tests: it is started before the first test and stopped after
     * the last.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the screens run until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Polls up to 150 rounds and lets Screens.idle run pending work between checks. The final
        // assertTrue turns a condition that is still false after the last round into a failure
        // instead of a silent pass.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) Screens.idle();
        assertTrue(condition.getAsBoolean());
    }

    private static boolean shows(Activity activity, String text) {
        // Used with until in both directions: to wait for a text to appear, and after filtering,
        // for a text to disappear.
        return Screens.texts(activity).contains(text);
    }

    /** The IR pattern the phone sends next. */
    private static List<Integer> transmitted() throws InterruptedException {
        // Blocks for up to ten seconds waiting for the ShadowBlaster queue to hand over the next
        // pattern. poll returns null on timeout, and the assertion turns that into a failure
        // instead of a later NullPointerException.
        List<Integer> sent = InfraRedTest.ShadowBlaster.sent.poll(10, TimeUnit.SECONDS);
        assertTrue(sent != null);
        return sent;
    }

    @Test
    @Config(shadows = InfraRedTest.ShadowBlaster.class)
    public void firstRunPairsAnAndroidTvFoundByDiscoveryThenASecondRoomFindsItsIrRemote() throws Exception {
        // try-with-resources stops the TV when the test ends, even when the test fails; its host
        // comes from StandInTv.randomLoopbackAddress.
        try (AndroidTvStandIn tv = new AndroidTvStandIn(StandInTv.randomLoopbackAddress(), 6467, 6466, 1900).start()) {
            // Points discovery straight at the TV's host and SSDP port. commit writes
            // synchronously, so the value is stored before Screens.launch below.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(DiscoveryService.SSDP_TARGET, tv.host + ":" + tv.ssdpPort).commit();
            Screens.online();
            Activity firstRun = Screens.launch();
            // With nothing set up yet, the launcher must resolve to OnboardingActivity; any other
            // class fails here.
            assertEquals(OnboardingActivity.class, firstRun.getClass());
            until(() -> shows(firstRun, "Orbit Satellite"));
            ((TextView) firstRun.findViewById(R.id.searchProvider)).setText("lum");
            // The search text filters the provider list. Waiting for a provider that does not
            // match to vanish proves the filter has applied before a matching provider is clicked.
            until(() -> !shows(firstRun, "Orbit Satellite"));
            Screens.click(firstRun, "Lumen Cable");
            until(() -> shows(firstRun, "Lumen Movies"));
            Screens.click(firstRun, "Lumen Movies");
            Screens.click(firstRun, R.id.btnNextStep);
            // After a provider and one of its channel sets are chosen, this picks the smart-TV
            // route instead of IR or none.
            Screens.click(firstRun, R.id.selectSmartTV);

            // Discovery finds the stand-in as an Android TV, which asks for the code it shows.
            until(() -> shows(firstRun, "Android TV stand-in"));
            Screens.click(firstRun, "Android TV stand-in");
            // Waits for both sides: the TV must have issued a PIN and the app must be showing its
            // PIN screen.
            until(() -> tv.pin != null && firstRun.findViewById(R.id.pinScreen).isShown());
            // A wrong code is refused and pairing starts again: the code the TV shows next, typed there, pairs it.
            String shown = tv.pin;
            // Cleared so that the next wait can tell when the TV issues a fresh PIN for the
            // restarted pairing.
            tv.pin = null;
            ((TextView) firstRun.findViewById(R.id.pinInput)).setText((shown.charAt(0) == 'A' ? "B" : "A") + shown.substring(1));
            // The typed code changes only the first character of the real PIN (an A becomes B,
            // anything else becomes A), so it is certain to be wrong. The wait needs both the
            // wrong-PIN toast and a new PIN from the TV.
            until(() -> firstRun.getString(R.string.pairing_wrong_pin).equals(ShadowToast.getTextOfLatestToast()) && tv.pin != null);
            ((TextView) firstRun.findViewById(R.id.pinInput)).setText(tv.pin.toLowerCase());
            // The new PIN is typed in lower case, and the pairing still succeeds; the second test
            // shows the fragment upper-cases input. A successful pairing starts the next activity.
            until(() -> shadowOf(firstRun).peekNextStartedActivity() != null);
            Activity home = Screens.follow(firstRun);
            assertEquals(MainActivity.class, home.getClass());

            // The profile's current room is the new one, with the TV.
            DciDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DciDatabase.class, "dci_database").build();
            // The profile name is read from the running MainActivity and used with a separately
            // built Room instance on the same file name. That instance finds the profile's current
            // room.
            String name = ((MainActivity) home).authenticationHolder.getProfile().blockingGet().getName();
            VirtualRoom first = db.userProfileDao().observeProfileWithRoom(name).blockingFirst().get(0).getCurrentRoom();
            assertEquals(home.getString(R.string.first_room_name), first.getName());
            // The first TV stored for the first room must have the TV's host as its IP and the
            // ANDROID type that discovery assigned to it.
            SmartTVDevice stored = db.roomDao().getSmartTVDevices(first.getLocalId()).blockingFirst().get(0);
            assertEquals(tv.host, stored.getIp());
            assertEquals(SmartTVType.ANDROID, stored.getType());

            // A second room with an IR set-top box: its first remote does not work, the next one does.
            Activity wizard = Screens.start(new Intent(home, CreateRoomActivity.class));
            ((TextView) wizard.findViewById(R.id.inputRoomName)).setText("Bedroom");
            // Creating the room moves the wizard on to its provider list, so the next step waits
            // for a provider to show.
            Screens.click(wizard, R.id.btnCreateRoom);
            until(() -> shows(wizard, "Lumen Cable"));
            Screens.click(wizard, "Lumen Cable");
            Screens.click(wizard, R.id.btnNextStep);
            Screens.click(wizard, R.id.selectInfraRed);
            // Choosing IR does not configure the remote in place: the wizard starts
            // ConfigureRemoteActivity, and this intent is taken from the shadow and started by
            // hand.
            Intent next = shadowOf(wizard).getNextStartedActivity();
            assertEquals(ConfigureRemoteActivity.class.getName(), next.getComponent().getClassName());
            Activity configure = Screens.start(next);
            Screens.click(configure, R.id.deviceTypeSTB);
            until(() -> shows(configure, "Lumen HD Box"));
            // Choosing the set-top-box type hides devices of another kind, and the next button
            // stays disabled until a device is picked.
            assertFalse(shows(configure, "Vesta TV"));
            assertFalse(configure.findViewById(R.id.btnNextStep).isEnabled());
            Screens.click(configure, "Lumen HD Box");
            Screens.click(configure, R.id.btnNextStep);
            until(() -> configure.findViewById(R.id.btnRemoteKeyTest).isShown());
            // Drops any patterns already queued, so transmitted() returns the pattern from this
            // key test.
            InfraRedTest.ShadowBlaster.sent.clear();
            Screens.click(configure, R.id.btnRemoteKeyTest);
            List<Integer> firstPower = transmitted();
            assertTrue(shows(configure, configure.getString(R.string.did_it_work)));
            // Answering No moves on to another remote for the same device, so the next key test
            // must send a different pattern.
            Screens.click(configure, R.id.btnNo);
            Screens.click(configure, R.id.btnRemoteKeyTest);
            // The next remote's codes are sent.
            assertNotEquals(firstPower, transmitted());
            Screens.click(configure, R.id.btnYes);
            until(() -> shows(configure, configure.getString(R.string.remote_success)));
            Screens.click(configure, R.id.btnFinish);
            assertTrue(configure.isFinishing());

            // get(1): the bedroom is the profile's second room, coming after the first-run room.
            VirtualRoom bedroom = db.roomDao().getRoomsByProfileId(first.getProfileId()).blockingFirst().get(1);
            List<RemoteWithKeys> remotes = db.roomDao().getRemotesWithKeys(bedroom.getLocalId()).blockingFirst();
            // The remote the user confirmed is the one stored for the bedroom, checked by its sync
            // id.
            assertEquals("rem-lumen-box", remotes.get(0).getRemote().getId());
        }
    }

    /** Hosts the pairing screens and takes the PIN they send. */
    public static class PinHost extends AppCompatActivity implements SmartTVPairingListener {
        /**
         * Collects every PIN that onPinEntered reports, in order, so that a test can assert how
         * many were sent.
         */
        final List<String> pins = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat needs its theme applied before super.onCreate builds the window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPinEntered(String pin) {
            pins.add(pin);
        }
    }

    @Test
    public void thePinIsSentOnceWhenTheTvAsksForItAgain() {
        PinHost host = Robolectric.buildActivity(PinHost.class).setup().get();
        SmartTVPairingFragment screens = new SmartTVPairingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screens).commitNow();
        // Asks for the PIN twice, as a TV does after a refused code. The screen must still show,
        // and one entry must still produce one PIN.
        screens.onPinRequired();
        screens.onPinRequired();
        assertEquals(View.VISIBLE, host.findViewById(R.id.pinScreen).getVisibility());
        ((TextView) host.findViewById(R.id.pinInput)).setText("ab12");
        // A list with a single element fails if the repeated request caused the PIN to be reported
        // twice. It also checks that "ab12" arrives upper-cased.
        assertEquals(List.of("AB12"), host.pins);
    }
}
