package pl.com.obralio.dci.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.activities.AuthenticationActivity;
import standin.server.StandInServer;

/** The rooms of the settings screen, tried as a new user would against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    private static StandInServer server;
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new account, signed in on a device that is online, on the settings screen. */
    private Activity newAccountOnSettings() {
        String name = "viewer-" + UUID.randomUUID();
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).create().get();
        screen.authenticationService.register(name, name + "@example.com", "Secret12!").blockingGet();
        token = Screens.signInAndRestart(name, "Secret12!").getToken();
        Screens.online();
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    /** What the stand-in server answers to the account's call. */
    private JsonNode server(String path) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = call.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    /** Waits until the server's answer to the path, as text, holds the text. */
    private JsonNode serverHolds(String path, String text) throws Exception {
        for (int i = 0; i < 100 && !server(path).toString().contains(text); i++) Screens.idle();
        assertTrue(server(path).toString(), server(path).toString().contains(text));
        return server(path);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the button of the list row that shows the text. */
    static void clickInRow(Activity activity, String text, int button) {
        ((View) withText(activity.getWindow().getDecorView(), text).getParent()).findViewById(button).performClick();
        Screens.idle();
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    /** Types the name into the room-name dialog; true when its OK button takes it. */
    private static boolean typeRoomName(String name) {
        AlertDialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.inputRoomName)).setText(name);
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
    }

    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void roomsAreCreatedRenamedAndDeleted() throws Exception {
        Activity settings = newAccountOnSettings();
        settings.findViewById(R.id.fab).performClick();
        assertFalse(typeRoomName(""));
        assertFalse(typeRoomName("   "));
        assertTrue(typeRoomName("Kitchen"));
        ok();
        settings.findViewById(R.id.fab).performClick();
        typeRoomName("Bedroom");
        ok();
        assertTrue(Screens.texts(settings).containsAll(java.util.Arrays.asList("Kitchen", "Bedroom")));

        clickInRow(settings, "Kitchen", R.id.action_rename_room);
        assertEquals("Kitchen", ((TextView) dialog().findViewById(R.id.inputRoomName)).getText().toString());
        assertFalse(typeRoomName(" "));
        typeRoomName("Big kitchen");
        ok();
        clickInRow(settings, "Bedroom", R.id.action_delete_room);
        assertEquals(settings.getString(R.string.confirm_delete_room), ((TextView) dialog().findViewById(R.id.outputAreYouSure)).getText());
        ok();
        assertTrue(Screens.texts(settings).contains("Big kitchen"));
        assertFalse(Screens.texts(settings).contains("Kitchen"));
        assertFalse(Screens.texts(settings).contains("Bedroom"));

        JsonNode rooms = serverHolds("rooms", "Big kitchen");
        for (int i = 0; i < 100 && !server("rooms").get(1).get("deleted").asBoolean(); i++) Screens.idle();
        assertEquals("Bedroom", server("rooms").get(1).get("name").asText());
        assertTrue(server("rooms").get(1).get("deleted").asBoolean());
        assertFalse(rooms.get(0).get("deleted").asBoolean());
    }
}
