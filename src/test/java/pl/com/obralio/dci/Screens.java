/*
 * Helpers for Robolectric screen tests and for StartApp: they start activities from intents,
 * follow each activity the current one starts, and pump the main looper with real sleeps so
 * background results land. Clicks and lookups work on view ids or on shown text, and most helpers
 * end in idle so the caller sees the screen after its posted work ran. signInAndRestart,
 * startServer, online and startedService prepare state around the screens: a signed-in profile, a
 * server on the configured port, a validated network and a created service.
 */
package pl.com.obralio.dci;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pl.com.obralio.dci.activities.AuthenticationActivity;
import pl.com.obralio.dci.domain.UserProfile;
import standin.server.StandInServer;

/** Starts screens the way the app does and reads what they show. */
public final class Screens {

    private Screens() {
    }

    /** Starts the launcher activity through the launcher intent and follows the activities it starts. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the manifest's launcher intent; follow then walks to
        // the last activity in the chain.
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /**
     * Signs the account in as the sign-in screen does (through the authentication service and the profile repository
     * the component injects into it), then starts the application again: the next start of the app.
     */
    public static UserProfile signInAndRestart(String username, String password) {
        // Only create runs: the activity is built so the component injects its fields, and it is
        // never shown.
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).create().get();
        // login feeds signIn through flatMap, and blockingGet makes the caller wait for both and
        // rethrows any error.
        UserProfile profile = screen.authenticationService.login(username, password)
                .flatMap(screen.userProfileRepository::signIn).blockingGet();
        // The WorkManager reset comes before the second onCreate, which is called on the existing
        // application object rather than a new one.
        TestSuperRemote.resetWorkManager();
        RuntimeEnvironment.getApplication().onCreate();
        return profile;
    }

    /** The stand-in server on the port of server_base_url; waits while another build's test holds the port. */
    public static StandInServer startServer() throws Exception {
        // Retries every second on BindException, 121 attempts from 0 to 120, about two minutes,
        // then rethrows; any other exception ends the loop at once.
        for (int attempt = 0; ; attempt++) {
            try {
                return StandInServer.start(StandInServer.configuredPort());
            } catch (BindException e) {
                if (attempt == 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** The device is online, as the sync work waits for a validated connection. */
    public static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets both the active network info and the validated capabilities, so code that checks
        // either sees a connected network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities attach to the network getActiveNetwork returns once the info above is
        // set.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
    }

    /** Creates and starts the service of this class that the app started, as the system would. */
    public static <T extends Service> ServiceController<T> startedService(Class<T> type) {
        // Started-service intents are consumed in order, and those naming other classes are
        // dropped on the way to the match.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(type.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // startCommand gets flags 0 and start id 1.
        return Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    /** Starts the activity an intent names, and lets it run. */
    public static Activity start(Intent intent) {
        try {
            // The class is loaded from the intent's component name; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, postCreate, resume and visible, as a
            // screen on display.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run, then starts each activity the current one started, until none is left. */
    public static Activity follow(Activity activity) {
        idle();
        // getNextStartedActivity consumes the intent, so each is followed once; an intent without
        // a component ends the walk.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Runs what is due on the main looper, giving background work a moment to post its results. */
    public static void idle() {
        // 20 rounds of 50 ms looper time plus a 10 ms real sleep: one second of looper time in
        // about 200 ms of wall time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than throwing, since idle declares no checked
                // exception.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The first view under the given one that shows the text. */
    public static View withText(View view, String text) {
        // Depth-first, children in index order, so the first match in layout order wins; the text
        // must match whole, and null means no view shows it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the activity's view of this id, and lets the click run. */
    public static void click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        idle();
    }

    /** Clicks the view on the activity's screen that shows the text, and lets the click run. */
    public static void click(Activity activity, String text) {
        withText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** The texts of the visible text views on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so texts under invisible or gone
        // groups are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so views with nothing shown add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
