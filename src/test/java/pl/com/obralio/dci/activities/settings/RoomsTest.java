/*
 * Exercises the settings room list and the room wizard through their real screens under
 * Robolectric, then checks the server's own view of the data over HTTP using the account's bearer
 * token. newAccount registers and signs in a new user and keeps the token, and server and
 * serverHolds read JSON answers from that server. serverHolds polls with Screens.idle because the
 * app's changes reach the server only after some idling. dialog, typeRoomName and ok all act on
 * the most recent dialog, so each must be called right after the action that opened it.
 */
package pl.com.obralio.dci.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import app.remote.ir.InfraRedTest;
import pl.com.obralio.dci.activities.AuthenticationActivity;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.activities.serviceprovider.ConfigureRemoteActivity;
import pl.com.obralio.dci.common.IntentExtraKey;
import pl.com.obralio.dci.common.IntentExtras;
import pl.com.obralio.dci.domain.ServiceProvider;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.rooms.CreateRoomActivity;
import standin.server.StandInServer;

/** The rooms of the settings screen and the room wizard, tried as a new user would against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * One server for the class. The random account names keep the tests' data apart.
     */
    private static StandInServer server;
    /**
     * Bearer token of the account the current test is signed in as. server() needs it, so it is
     * set by newAccount or read from MainActivity before any server check.
     */
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new account, signed in on a device that is online. */
    private void newAccount() {
        // A random UUID in the name keeps accounts unique across tests that share one server, so
        // register never meets a name that is already taken.
        String name = "viewer-" + UUID.randomUUID();
        // The activity is only created to reach its authenticationService. blockingGet waits for
        // the registration, so the account exists before signing in.
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).create().get();
        screen.authenticationService.register(name, name + "@example.com", "Secret12!").blockingGet();
        token = Screens.signInAndRestart(name, "Secret12!").getToken();
        Screens.online();
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** What the stand-in server answers to the account's call. */
    private JsonNode server(String path) throws Exception {
        // Each call opens a fresh connection to the server's port. getInputStream throws on an
        // error status, which fails the test.
        HttpURLConnection call = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = call.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    /** Waits until the server's answer to the path, as text, holds the text. */
    private JsonNode serverHolds(String path, String text) throws Exception {
        // Re-asks the server up to 100 times, idling the app between requests. The match is done
        // on the compact JSON text, so callers pass fragments such as a quoted key with its value
        // exactly as Jackson writes them.
        for (int i = 0; i < 100 && !server(path).toString().contains(text); i++) Screens.idle();
        // The server's last answer becomes the failure message, and a fresh answer is fetched for
        // the return value.
        assertTrue(server(path).toString(), server(path).toString().contains(text));
        return server(path);
    }

    /** The room of the server's list with the name; the list's order is the order the sync pushed them in. */
    private static JsonNode named(JsonNode rooms, String name) {
        // Linear search on the name field; with duplicate names, the room pushed first wins.
        for (JsonNode room : rooms) if (room.get("name").asText().equals(name)) return room;
        throw new AssertionError(name + " not in " + rooms);
    }

    /** Clicks the button of the list row that shows the text. */
    private static void clickInRow(Activity activity, String text, int button) {
        // Starts at the view that shows the text and climbs its parents until one of them holds
        // the button, which is taken as that text's row.
        View row = Screens.withText(activity.getWindow().getDecorView(), text);
        while (row.findViewById(button) == null) row = (View) row.getParent();
        row.findViewById(button).performClick();
        // Idles so that the click's effects, such as a dialog or a started activity, are in place
        // for the next step.
        Screens.idle();
    }

    private static AlertDialog dialog() {
        // Only the latest dialog is returned, so the helpers act on whichever dialog the previous
        // action opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    /** Types the name into the room-name dialog; true when its OK button takes it. */
    private static boolean typeRoomName(String name) {
        AlertDialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.inputRoomName)).setText(name);
        // The OK button's enabled state is the dialog's verdict on the name. The test's first
        // checks show that empty and whitespace-only names leave it disabled.
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
    }

    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void roomsAndTheirProvidersAreCreatedRenamedAndDeleted() throws Exception {
        newAccount();
        Activity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.fab).performClick();
        assertFalse(typeRoomName(""));
        assertFalse(typeRoomName("   "));
        assertTrue(typeRoomName("Kitchen"));
        ok();
        settings.findViewById(R.id.fab).performClick();
        typeRoomName("Bedroom");
        ok();
        assertTrue(Screens.texts(settings).containsAll(Arrays.asList("Kitchen", "Bedroom")));

        clickInRow(settings, "Kitchen", R.id.action_rename_room);
        // Rename opens the same dialog, already filled with the current name.
        assertEquals("Kitchen", ((TextView) dialog().findViewById(R.id.inputRoomName)).getText().toString());
        assertFalse(typeRoomName(" "));
        typeRoomName("Big kitchen");
        ok();

        // A provider with one of its channel sets, without a device (the phone has no IR blaster here).
        clickInRow(settings, "Big kitchen", R.id.actionAddServiceProvider);
        // Adding a provider starts another activity, and its intent is taken from the shadow and
        // started by hand.
        Activity add = Screens.start(shadowOf(settings).getNextStartedActivity());
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Lumen Cable", "Orbit Satellite")));
        // Next stays disabled until a provider is chosen.
        assertFalse(add.findViewById(R.id.btnNextStep).isEnabled());
        Screens.click(add, "Lumen Cable");
        Screens.click(add, "Lumen Movies");
        Screens.click(add, R.id.btnNextStep);
        // Without the IR shadow the infra-red choice is disabled, so selectNone adds the provider
        // with no device and finishes the screen.
        assertFalse(add.findViewById(R.id.selectInfraRed).isEnabled());
        Screens.click(add, R.id.selectNone);
        assertTrue(add.isFinishing());
        Screens.idle();
        assertTrue(Screens.texts(settings).containsAll(Arrays.asList("Lumen Cable", settings.getString(R.string.no_device))));
        // The renamed room's id is read once the new name has reached the server; the channel and
        // provider requests below use it.
        String kitchen = named(serverHolds("rooms", "Big kitchen"), "Big kitchen").get("id").asText();
        // Only the chosen set's channels are expected, in this order. findValuesAsText gathers
        // every name field found anywhere in the answer.
        assertEquals(Arrays.asList("Silver Screen", "Wild Planet"),
                serverHolds("rooms/" + kitchen + "/channels", "Wild Planet").findValuesAsText("name"));

        clickInRow(settings, "Lumen Cable", R.id.actionDelete);
        ok();
        assertFalse(Screens.texts(settings).contains("Lumen Cable"));
        clickInRow(settings, "Bedroom", R.id.action_delete_room);
        // Deleting a room asks for confirmation with this text; ok accepts it.
        assertEquals(settings.getString(R.string.confirm_delete_room), ((TextView) dialog().findViewById(R.id.outputAreYouSure)).getText());
        ok();
        assertTrue(Screens.texts(settings).contains("Big kitchen"));
        assertFalse(Screens.texts(settings).contains("Bedroom"));

        // The server holds the result: the provider taken out of the kitchen, the bedroom deleted.
        serverHolds("rooms/" + kitchen + "/providers", "\"deleted\":true");
        assertEquals("sp-lumen", server("rooms/" + kitchen + "/providers").get(0).get("serviceProvider").get("id").asText());
        // This fragment relies on deleted being written directly before name in a room's JSON. A
        // size of 2 shows that deleted rooms stay in the list.
        JsonNode rooms = serverHolds("rooms", "\"deleted\":true,\"name\":\"Bedroom\"");
        assertEquals(2, rooms.size());
        assertFalse(named(rooms, "Big kitchen").get("deleted").asBoolean());

        // The provider taken out can be added again.
        clickInRow(settings, "Big kitchen", R.id.actionAddServiceProvider);
        add = Screens.start(shadowOf(settings).getNextStartedActivity());
        Screens.click(add, "Lumen Cable");
        // This time no channel set is chosen before the next step.
        Screens.click(add, R.id.btnNextStep);
        Screens.click(add, R.id.selectNone);
        Screens.idle();
        assertTrue(Screens.texts(settings).contains("Lumen Cable"));
    }

    @Test
    public void theListShowsTheAccountsRoomsWithTheirProvidersAndDevices() throws Exception {
        // Signs in to an account the server already holds, rather than creating one. Idling lets
        // the list load its rooms, providers and devices.
        Screens.signInAndRestart("demo", "Demo1234!");
        Activity settings = open(SettingsActivity.class);
        Screens.idle();
        assertTrue(Screens.texts(settings).containsAll(Arrays.asList("Living room", "Lumen Cable", "Lumen HD Box")));
    }

    private static void until(BooleanSupplier condition) {
        // Same polling as serverHolds, but for any condition on the screen, with at most 100
        // rounds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Screens.idle();
        assertTrue(condition.getAsBoolean());
    }

    /** A new account's home screen has no room: its button opens the wizard, whose room becomes the home screen's. */
    @Test
    public void aNewAccountsHomeScreenOpensTheWizardAndShowsTheRoomMadeThere() throws Exception {
        Screens.online();
        Activity signIn = open(AuthenticationActivity.class);
        Screens.click(signIn, R.id.btnRegister);
        Activity register = Screens.follow(signIn);
        String name = "viewer-" + UUID.randomUUID();
        int[] fields = {R.id.inputUsername, R.id.inputEmail, R.id.inputPassword, R.id.inputConfirmPassword};
        String[] texts = {name, name + "@example.com", "Secret12!", "Secret12!"};
        // Fields and texts are paired by index.
        for (int i = 0; i < fields.length; i++) ((TextView) register.findViewById(fields[i])).setText(texts[i]);
        register.findViewById(R.id.btnCreateAccount).performClick();
        // Registration finishes asynchronously; the wait ends when the register screen starts its
        // next activity.
        until(() -> shadowOf(register).peekNextStartedActivity() != null);
        MainActivity home = (MainActivity) Screens.follow(register);
        // This test registers through the UI instead of newAccount, so the token for server()
        // comes from the home screen.
        token = home.authenticationHolder.getToken();
        // A new account has no rooms, so the home screen shows its empty-state view.
        until(() -> home.findViewById(R.id.viewNoRooms).isShown());

        Screens.click(home, R.id.btnCreateRoom);
        Activity wizard = Screens.follow(home);
        ((TextView) wizard.findViewById(R.id.inputRoomName)).setText("Strych");
        Screens.click(wizard, R.id.btnCreateRoom);
        Screens.click(wizard, "Orbit Satellite");
        Screens.click(wizard, "Orbit Start");
        Screens.click(wizard, R.id.btnNextStep);
        Screens.click(wizard, R.id.selectNone);
        until(wizard::isFinishing);
        // Once the wizard has finished, the home screen's title becomes the new room's name.
        until(() -> "Strych".contentEquals(home.getTitle()));
        assertFalse(home.findViewById(R.id.viewNoRooms).isShown());
        // The new account has only this room, so it comes first in the server's list.
        String strych = serverHolds("rooms", "Strych").get(0).get("id").asText();
        serverHolds("rooms/" + strych + "/channels", "Daily News");
    }

    /** The wizard: a name, a provider (no set chosen: all of them), an IR device, whose remote is then found. */
    @Test
    @Config(shadows = InfraRedTest.ShadowBlaster.class)
    public void theWizardCreatesARoomAndGoesOnToItsRemote() throws Exception {
        newAccount();
        Activity wizard = open(CreateRoomActivity.class);
        ((TextView) wizard.findViewById(R.id.inputRoomName)).setText("Office");
        Screens.click(wizard, R.id.btnCreateRoom);
        Screens.click(wizard, "Orbit Satellite");
        Screens.click(wizard, R.id.btnNextStep);
        Screens.click(wizard, R.id.selectInfraRed);
        // Choosing IR finishes the wizard, and the room and provider travel to
        // ConfigureRemoteActivity as intent extras.
        assertTrue(wizard.isFinishing());
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertEquals(ConfigureRemoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Office", IntentExtras.get(next, IntentExtraKey.ROOM, VirtualRoom.class).getName());
        assertEquals("Orbit Satellite", IntentExtras.get(next, IntentExtraKey.SERVICE_PROVIDER, ServiceProvider.class).getName());
        String office = serverHolds("rooms", "Office").get(0).get("id").asText();
        // With no channel set chosen, the channels of all the provider's sets arrive, in this
        // order.
        assertEquals(Arrays.asList("Daily News", "Wild Planet", "Tune Box"),
                serverHolds("rooms/" + office + "/channels", "Tune Box").findValuesAsText("name"));
    }
}
