/*
 * Signs in the demo account, restarts, and walks the home screen. It waits for the room title,
 * switches bottom tabs, publishes a message that must appear as a toast, opens every menu entry,
 * and finally logs out. The server is started first and stopped in finally.
 */
package pl.com.obralio.dci.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.core.MessagePublisher;
import app.core.StringMessage;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;
import pl.com.obralio.dci.activities.reminders.RemindersActivity;
import pl.com.obralio.dci.activities.settings.SettingsActivity;
import pl.com.obralio.dci.fragments.NowPlayingFragment;
import pl.com.obralio.dci.fragments.RemoteFragment;
import standin.server.StandInServer;

/** The home screen of the demo account against the stand-in server: its room, tabs, messages and menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void showsTheRoomTabsMessagesAndLeadsToEachScreen() throws Exception {
        StandInServer server = Screens.startServer();
        try {
            Screens.signInAndRestart("demo", "Demo1234!");
            MainActivity home = (MainActivity) Screens.launch();
            // The title changes only once the rooms have come from the server, so the loop idles
            // up to 20 times before asserting.
            for (int i = 0; i < 20 && !"Living room".contentEquals(home.getTitle()); i++) Screens.idle();
            assertEquals("Living room", home.getTitle().toString());
            Menu tabs = ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getMenu();
            assertEquals(3, tabs.size());
            // The remote tab is the one shown before any tab is tapped.
            assertTrue(fragment(home) instanceof RemoteFragment);
            home.findViewById(R.id.action_tab_now_playing).performClick();
            Screens.idle();
            assertTrue(fragment(home) instanceof NowPlayingFragment);

            ((MessagePublisher) home.messageSource).publish(new StringMessage("Current channel: One"));
            Screens.idle();
            assertEquals("Current channel: One", ShadowToast.getTextOfLatestToast());

            Map<Integer, Class<?>> screens = Map.of(R.id.action_settings, SettingsActivity.class, R.id.action_reminders,
                    RemindersActivity.class, R.id.action_faq, FaqActivity.class, R.id.action_feedback, FeedbackActivity.class,
                    R.id.action_privacy_policy, PrivacyPolicyActivity.class, R.id.action_create_account, UpgradeAccountActivity.class);
            // getNextStartedActivity takes each intent off the queue, so every entry is checked
            // against the intent its own click started.
            for (Map.Entry<Integer, Class<?>> item : screens.entrySet()) {
                assertTrue(shadowOf(home).clickMenuItem(item.getKey()));
                assertEquals(item.getValue().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
            // Logout comes last because it leaves the home screen; afterwards the holder's token
            // is null.
            shadowOf(home).clickMenuItem(R.id.action_logout);
            Activity start = Screens.follow(home);
            assertEquals(OnboardingActivity.class, start.getClass());
            assertNull(home.authenticationHolder.getToken());
        } finally {
            server.stop();
        }
    }

    private static Object fragment(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame);
    }
}
