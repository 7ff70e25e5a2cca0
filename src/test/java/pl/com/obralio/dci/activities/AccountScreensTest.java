/*
 * Drives the sign-in, registration, password-reset and account-upgrade screens by typing into
 * their fields and clicking their buttons, against a server started before each test and stopped
 * after it. Helpers chain the steps: open starts a screen, fill types texts into whichever known
 * fields it has, click and after press a button and return the screen it starts, and until calls
 * Screens.idle until a condition holds. Server answers arrive later than the click, so every check
 * that depends on one is wrapped in until or reached through after.
 */
package pl.com.obralio.dci.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.TestSuperRemote;
import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;
import pl.com.obralio.dci.activities.settings.SettingsActivity;
import pl.com.obralio.dci.domain.UserProfile;
import standin.server.StandInServer;

/** The account screens tried as a new user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * A new server instance for each test, set in startServer and stopped in stopServer.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewUserRegistersSignsOutSignsInAndResetsThePassword() {
        // Each step returns the next screen, so the flow reads as a chain, and a wrong screen
        // shows up at the next cast or assertion.
        Activity screen = click(open(AuthenticationActivity.class), R.id.btnRegister);
        // Four texts for the registration form: username, email, password and confirmation, in the
        // field order fill uses.
        screen = after(fill(screen, "anna", "anna@example.com", "Secret12", "Secret12"), R.id.btnCreateAccount);
        assertEquals(MainActivity.class, screen.getClass());
        assertEquals("anna", ((MainActivity) screen).authenticationHolder.getUsernameSingle().blockingGet());

        // The profile in the settings shows who is signed in; signing out goes back to the start, and the session holds
        // no profile of hers.
        Activity settings = open(SettingsActivity.class);
        until(() -> Screens.texts(settings).contains("anna"));
        // after waits until sign-out has started the next activity, because sign-out does not
        // start it within the click.
        assertEquals(OnboardingActivity.class, after(settings, R.id.btnSignOut).getClass());
        MainActivity annasHome = (MainActivity) screen;
        // getProfile throwing IllegalStateException is how the holder reports that it has no
        // signed-in profile.
        assertThrows(IllegalStateException.class, () -> annasHome.authenticationHolder.getProfile());

        Activity signIn = signIn("anna", "wrong");
        // The error appears only once the server has refused, so the test waits for it instead of
        // checking at once.
        until(() -> error(signIn, R.id.inputPassword) != null);
        assertEquals("Wrong username or password", error(signIn, R.id.inputPassword));
        // fill clears the earlier error before typing, so the same refused screen can be tried
        // again.
        assertEquals(MainActivity.class, after(fill(signIn, "anna", "Secret12"), R.id.btnLogin).getClass());

        // Forgot password: the server mails a code (the stand-in prints it), which the reset takes.
        Activity forgot = click(open(AuthenticationActivity.class), R.id.btnForgotPassword);
        fill(forgot, "anna@example.com");
        // printedCode captures System.out while the request runs and waits for the confirmation
        // text, so the server's printed line is inside the captured output when it is searched.
        String code = printedCode(() -> until(() -> Screens.texts(forgot).contains(
                forgot.getString(R.string.reset_code_sent, "anna@example.com"))), forgot);
        // The reset form has email, token, password and confirmation fields, so four texts are
        // passed.
        Activity reset = fill(click(forgot, R.id.btnHaveCode), "anna@example.com", code, "NewSecret34", "NewSecret34");
        reset.findViewById(R.id.btnReset).performClick();
        until(() -> reset.findViewById(R.id.panelPasswordReset).getVisibility() == View.VISIBLE);
        screen = click(reset, R.id.btnFinish);
        // Finish both closes the reset screen and starts the sign-in screen.
        assertTrue(reset.isFinishing());
        assertEquals(AuthenticationActivity.class, screen.getClass());
        assertEquals(MainActivity.class, after(fill(screen, "anna", "NewSecret34"), R.id.btnLogin).getClass());

        // The session survives a restart of the app.
        TestSuperRemote.resetWorkManager();
        // Running onCreate again restarts the application in the same process, while the session
        // stored by the last sign-in stays behind.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(MainActivity.class, Screens.launch().getClass());
    }

    @Test
    public void theFirstRunMenuSignsInAnAccountWithAWrongPasswordRefused() {
        Activity firstRun = Screens.launch();
        assertEquals(OnboardingActivity.class, firstRun.getClass());
        assertTrue(shadowOf(firstRun).clickMenuItem(R.id.action_login));
        Activity signIn = fill(Screens.follow(firstRun), "demo", "wrong");
        signIn.findViewById(R.id.btnLogin).performClick();
        until(() -> error(signIn, R.id.inputPassword) != null);
        // The refused sign-in screen stays open, so its register and forgot-password buttons can
        // both be followed from it.
        assertEquals(RegistrationActivity.class, click(signIn, R.id.btnRegister).getClass());
        assertEquals(ForgotPasswordActivity.class, click(signIn, R.id.btnForgotPassword).getClass());
        // The same screen that was refused now signs in, so a refusal leaves the form usable.
        MainActivity home = (MainActivity) after(fill(signIn, "demo", "Demo1234!"), R.id.btnLogin);
        assertEquals("demo", home.authenticationHolder.getUsernameSingle().blockingGet());
    }

    @Test
    public void theResetChecksEachFieldAndAWrongCodeKeepsTheForm() {
        Activity reset = open(PasswordResetActivity.class);
        reset.findViewById(R.id.btnReset).performClick();
        // With nothing typed, each of the four fields reports the required message.
        for (int field : new int[]{R.id.inputEmail, R.id.inputToken, R.id.inputPassword, R.id.inputConfirmPassword}) {
            assertEquals(reset.getString(R.string.validation_required), error(reset, field));
        }
        // These values fail the email and password-strength checks, each on its own field.
        fill(reset, "anna", "123456", "weakpass", "weakpass").findViewById(R.id.btnReset).performClick();
        assertEquals(reset.getString(R.string.validation_email), error(reset, R.id.inputEmail));
        assertEquals(reset.getString(R.string.password_not_strong_enough), error(reset, R.id.inputPassword));

        fill(reset, "demo@example.com", "123456", "Strong123", "Strong124").findViewById(R.id.btnReset).performClick();
        assertEquals(reset.getString(R.string.validation_same_passwords), error(reset, R.id.inputConfirmPassword));
        // The form stays visible, because mismatching passwords are caught on the device before
        // any request.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.panelForm).getVisibility());

        // No code was asked for: the server refuses, and the form comes back.
        fill(reset, "demo@example.com", "123456", "Strong123", "Strong123").findViewById(R.id.btnReset).performClick();
        // Right after the click the form is hidden while the request runs; it comes back once the
        // refusal arrives, and the success panel never shows.
        assertEquals(View.GONE, reset.findViewById(R.id.panelForm).getVisibility());
        until(() -> reset.findViewById(R.id.panelForm).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.panelPasswordReset).getVisibility());
    }

    @Test
    public void registrationChecksItsFieldsAndShowsTheServersRefusal() {
        Activity screen = open(RegistrationActivity.class);
        screen.findViewById(R.id.btnCreateAccount).performClick();
        assertEquals(screen.getString(R.string.validation_required), error(screen, R.id.inputEmail));
        // Mismatching passwords are refused on the device before any request.
        fill(screen, "demo", "demo2@example.com", "Secret12", "Secret13").findViewById(R.id.btnCreateAccount).performClick();
        assertEquals(screen.getString(R.string.validation_same_passwords), error(screen, R.id.inputConfirmPassword));

        // Valid input now reaches the server, which refuses the existing username.
        fill(screen, "demo", "demo2@example.com", "Secret12", "Secret12").findViewById(R.id.btnCreateAccount).performClick();
        until(() -> error(screen, R.id.inputUsername) != null);
        assertEquals("The username is taken", error(screen, R.id.inputUsername));
        // No activity was started, so a refused registration keeps the user on the form.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theUpgradeTurnsTheSignedInProfileIntoARegisteredAccountKeepingItsRow() {
        UpgradeAccountActivity screen = (UpgradeAccountActivity) open(UpgradeAccountActivity.class);
        // The guest is registered and signed in through the screen's own services, so the upgrade
        // acts on this profile; its id and sync id are compared afterwards.
        UserProfile first = screen.authenticationService.register("guest-1", "guest-1@example.com", "Guest123")
                .flatMap(screen.userProfileRepository::signIn).blockingGet();

        fill(screen, "bob", "bob@example.com", "Secret12", "Secret12").findViewById(R.id.btnCreateAccount).performClick();
        until(screen::isFinishing);
        UserProfile upgraded = screen.userProfileRepository.activeProfile().blockingFirst();
        assertEquals("bob", upgraded.getName());
        // The same id means the existing row was updated in place, not a second profile added.
        assertEquals(first.getId(), upgraded.getId());
        assertEquals(upgraded.getToken(), screen.authenticationHolder.getToken());
        // Logging in with the new credentials yields the guest's sync id, so the server converted
        // the guest account instead of creating a new one.
        assertEquals(first.getSyncId(), screen.authenticationService.login("bob", "Secret12").blockingGet().getSyncId());
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static Activity signIn(String username, String password) {
        Activity screen = fill(open(AuthenticationActivity.class), username, password);
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    /** Types the texts into the screen's text fields, in layout order. */
    private static Activity fill(Activity screen, String... texts) {
        // Fields are tried in this fixed order and missing ones skipped, so the texts must follow
        // the order of the fields the screen has; the sign-in screen, with username and password
        // only, takes two texts.
        int[] fields = {R.id.inputUsername, R.id.inputEmail, R.id.inputToken, R.id.inputPassword, R.id.inputConfirmPassword};
        int next = 0;
        for (int field : fields) {
            EditText input = screen.findViewById(field);
            if (input != null) {
                // Clearing the error first means a later error check sees only what the next
                // attempt sets.
                input.setError(null);
                input.setText(texts[next++]);
            }
        }
        // Fails when more texts were given than the screen has fields; too few texts already throw
        // at texts[next++].
        assertEquals(texts.length, next);
        return screen;
    }

    private static String error(Activity screen, int field) {
        CharSequence error = ((TextView) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Clicks the button and follows to the screen it opens at once. */
    private static Activity click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Returns the screen for the intent the click started at once, with no idling in between.
        return Screens.follow(screen);
    }

    /** Clicks the button and follows to the screen it opens once the server has answered. */
    private static Activity after(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // peekNextStartedActivity leaves the intent queued, so Screens.follow can still take it.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Screens.follow(screen);
    }

    private static void until(BooleanSupplier done) {
        // At most 100 rounds of Screens.idle; the final assertion fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Screens.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Asks the forgot-password screen for a code and reads the code from what the stand-in server prints. */
    private static String printedCode(Runnable waitForAnswer, Activity forgot) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush sends each printed line to the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            forgot.findViewById(R.id.btnReset).performClick();
            waitForAnswer.run();
        } finally {
            // Restoring System.out in finally keeps later output on the console even when waiting
            // fails.
            System.setOut(out);
        }
        // Takes the first run of digits after the fixed prefix for the address used in the reset
        // test.
        Matcher code = Pattern.compile("Password-reset code for anna@example.com: (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        return code.group(1);
    }
}
