/*
 * Opens the FAQ, privacy policy and feedback screens from the home screen's menu and checks their
 * texts. It also checks the feedback screen's handling of an empty message, a mail app that is
 * present and one that is absent. The server is needed for the sign-in and restart and is stopped
 * in finally.
 */
package pl.com.obralio.dci.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import standin.server.StandInServer;

/** The FAQ, privacy policy and feedback screens, opened from the home screen's menu of the demo account. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void faqAndPrivacyPolicyShowTheirTextsAndFeedbackGoesToTheMailApp() throws Exception {
        StandInServer server = Screens.startServer();
        try {
            Screens.signInAndRestart("demo", "Demo1234!");
            MainActivity home = (MainActivity) Screens.launch();

            Activity faq = open(home, R.id.action_faq);
            assertEquals("FAQ", faq.getTitle().toString());
            assertTrue(Screens.texts(faq).contains(faq.getString(R.string.faq_text)));
            // android.R.id.home is the up button; handling it finishes the FAQ screen.
            assertTrue(shadowOf(faq).clickMenuItem(android.R.id.home));
            assertTrue(faq.isFinishing());

            Activity policy = open(home, R.id.action_privacy_policy);
            assertTrue(Screens.texts(policy).contains(policy.getString(R.string.privacy_policy_text)));

            Activity feedback = open(home, R.id.action_feedback);
            EditText message = feedback.findViewById(R.id.messageInput);
            // Whitespace alone counts as empty: the required error is shown and nothing is
            // started.
            message.setText("  ");
            feedback.findViewById(R.id.sendMessage).performClick();
            assertEquals(feedback.getString(R.string.validation_required), String.valueOf(message.getError()));
            assertNull(shadowOf(feedback).getNextStartedActivity());

            message.setText("The guide misses my channel");
            feedback.findViewById(R.id.sendMessage).performClick();
            // The mail intent carries the feedback address as its mailto data and the typed
            // message as its text.
            Intent mail = shadowOf(feedback).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:feedback@example.com", mail.getDataString());
            assertEquals("The guide misses my channel", mail.getStringExtra(Intent.EXTRA_TEXT));

            // A device without a mail app: the screen says so instead of closing.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            feedback.findViewById(R.id.sendMessage).performClick();
            assertEquals(feedback.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    private static Activity open(MainActivity home, int menuItem) {
        assertTrue(shadowOf(home).clickMenuItem(menuItem));
        // Starts the intent the menu click queued, taking it off the queue so the next call sees
        // its own.
        return Screens.start(shadowOf(home).getNextStartedActivity());
    }
}
