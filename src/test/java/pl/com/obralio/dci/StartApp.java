/*
 * Prints instead of asserting, so it passes on whatever screen is reached: the last activity's
 * class name, then each visible text indented by two spaces.
 */
package pl.com.obralio.dci;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not one of the tests): boots the app in Robolectric from its manifest, starts the
 * launcher activity through the launcher intent, lets it run, and prints the screen it lands on. With
 * -Dstart.account=username:password it first signs that account in against the running stand-in server and starts
 * the app again, as its next start would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String account = System.getProperty("start.account");
        if (account != null && !account.isEmpty()) {
            // The limit of 2 splits at the first colon only, so a password may hold colons: a:b:c
            // gives the username a and the password b:c.
            String[] parts = account.split(":", 2);
            Screens.signInAndRestart(parts[0], parts[1]);
        }
        Activity activity = Screens.launch();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : Screens.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
