/*
 * Starts the app as the launcher would and checks which screen it lands on: the onboarding screen
 * when no session is stored, the home screen after a sign-in. The second test needs the server
 * from Screens.startServer running throughout, and stops it in finally so a failed assertion still
 * frees it for the next test.
 */
package pl.com.obralio.dci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.SessionManager;
import app.di.RoutingFragmentFactory;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;
import pl.com.obralio.dci.databases.DciDatabase;
import pl.com.obralio.dci.domain.UserProfile;
import standin.server.StandInServer;

/** The start through the launcher intent, SuperRemote and its component, for each route the launcher takes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutAnAccountTheLauncherOpensTheFirstRun() {
        // Screens.launch hands back the activity the launch ends on, so its class shows which
        // route the launcher took.
        Activity activity = Screens.launch();
        assertTrue(activity.getApplication() instanceof SuperRemote);
        assertEquals(OnboardingActivity.class, activity.getClass());
        OnboardingActivity onboarding = (OnboardingActivity) activity;
        // A null factory here would mean the activity was handed back before its fields were set.
        assertNotNull(onboarding.viewModelFactory);
        // The injected fragment factory is the fragment manager's.
        assertTrue(onboarding.fragmentFactory instanceof RoutingFragmentFactory);
        assertSame(onboarding.fragmentFactory, onboarding.getSupportFragmentManager().getFragmentFactory());
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.title_onboarding)));
    }

    @Test
    public void aSignedInAccountStartsOnTheHomeScreen() throws Exception {
        StandInServer server = Screens.startServer();
        try {
            // The returned profile holds the token that the restarted home screen must later
            // carry.
            UserProfile profile = Screens.signInAndRestart("demo", "Demo1234!");
            // While a stored session is restored, the session tells no one that it is signed out.
            DciDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DciDatabase.class, "dci_database").build();
            // blockingFirst takes the first username the session emits, so the assertion fails if
            // the restored session emits anything else first.
            assertEquals("demo", SessionManager.Companion.build(RuntimeEnvironment.getApplication(), db).getUsername().blockingFirst());
            // The new start restores the session from what the sign-in stored before the launcher decides.
            Activity activity = Screens.launch();
            assertEquals(MainActivity.class, activity.getClass());
            // Equal tokens show that the home screen's holder was filled from the stored profile.
            assertEquals(profile.getToken(), ((MainActivity) activity).authenticationHolder.getToken());
            assertNotNull(((MainActivity) activity).viewModelFactory);
        } finally {
            server.stop();
        }
    }
}
