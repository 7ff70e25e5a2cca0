/*
 * Drives AndroidTV end to end against an AndroidTvStandIn server started on a random loopback
 * address per test. The tests cover pairing by PIN, keys and text, IME and ping handling, and
 * reconnecting. Every device made through device() is recorded, and its events go into one shared
 * list that the tests wait on with await. After each test, all devices are disconnected and the
 * server is closed.
 */
package androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.net.DeviceFactory;
import app.net.DeviceMetadata;
import app.resources.ConnectedEvent;
import app.resources.DisconnectedEvent;
import app.resources.Event;
import app.resources.ShowTextInputEvent;
import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.SmartTVType;
import pl.com.obralio.dci.remote.smarttv.RemoteEditText;
import standin.tv.AndroidTvStandIn;

/** Against the Android TV stand-in on a loopback address of its own (the client's ports are fixed). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AndroidTVTest {
    private AndroidTvStandIn tv;
    /**
     * await reads these on the test thread while subscription callbacks may add to them from other
     * threads; a copy-on-write list can be iterated without locking.
     */
    private final List<AndroidTV> devices = new CopyOnWriteArrayList<>();
    private final List<Event> events = new CopyOnWriteArrayList<>();

    @Before
    public void startTv() throws Exception {
        Random random = new Random();
        String host = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (1 + random.nextInt(250));
        tv = new AndroidTvStandIn(host, 6467, 6466, 1900).start();
    }

    @After
    public void stop() throws Exception {
        // Every device any test made is disconnected, including ones still connected after a
        // failed assertion.
        for (AndroidTV device : devices) device.disconnect();
        tv.close();
    }

    @Test
    public void pairsWithThePinThenSendsKeysAndText() throws Exception {
        AndroidTV device = pairedDevice();
        device.sendKey(RemoteCommand.VOLUME_UP);
        // Channel 12 is expected as the digit keys 1 and 2 followed by DPAD_CENTER, per the list
        // below.
        device.setChannel(12);
        List<Integer> keys = Arrays.asList(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_DPAD_CENTER);
        // The keys are compared in order with what the server received, so the volume key must
        // arrive first.
        await(() -> tv.keys.equals(keys));

        RemoteEditText field = new RemoteEditText(RuntimeEnvironment.getApplication(), null);
        field.setInterceptor(device);
        InputConnection input = field.onCreateInputConnection(new EditorInfo());
        input.setComposingText("hel", 1);
        // The commit replaces the composing "hel", so the TV ends with "hello", not "helhello".
        input.commitText("hello", 1);
        input.commitText(" tv", 1);
        await(() -> tv.text().equals("hello tv"));
        // The device's view of the text before the cursor must agree with the TV's.
        assertEquals("hello tv", device.getTextBeforeCursor(20, 0).toString());

        // Once the TV asks to show its keyboard, the device must report a ShowTextInputEvent
        // carrying the current text.
        tv.showIme();
        await(() -> events.stream().anyMatch(e -> e instanceof ShowTextInputEvent
                && ((ShowTextInputEvent) e).extractedText.text.toString().equals("hello tv")));
        // A text too long for a packet is not sent; what comes after it is, and the TV's ping is answered.
        input.setComposingText("x".repeat(70_000), 1);
        input.commitText("!", 1);
        // Nothing of the 70,000 x's may reach the TV, only the "!" after them.
        await(() -> tv.text().equals("hello tv!"));
        tv.ping();
        // Exactly one pong is counted for the one ping.
        await(() -> tv.pongs.get() == 1);
    }

    @Test
    public void aWrongPinIsRefusedAndPairingStartsAgain() throws Exception {
        AndroidTV device = device(true);
        await(() -> tv.pin != null);
        String pin = tv.pin;
        // Changing only the first character guarantees a wrong PIN: "A" becomes "B" and anything
        // else becomes "A", so "A1B2" is sent as "B1B2".
        device.providePin((pin.charAt(0) == 'A' ? "B" : "A") + pin.substring(1));
        await(() -> disconnected("unauthorized"));
        // Clearing the PIN and events lets the wait below see only a fresh pairing request.
        tv.pin = null;
        events.clear();
        // The assertion after the wait checks that a new PIN is asked for rather than a connection
        // made.
        device.ensureConnected(10, false);
        await(() -> tv.pin != null && events.stream().anyMatch(e -> e instanceof AndroidTV.PinRequired));
        assertFalse(device.connected);
    }

    @Test
    public void aPairedTvConnectsWithoutPairingAndReportsWhenItGoesAway() throws Exception {
        pairedDevice().disconnect();
        events.clear();
        tv.pin = null;
        AndroidTV device = device(true);
        await(() -> device.connected);
        // The PIN was cleared before this connect, so a null here shows pairing was not asked for
        // again.
        assertEquals(null, tv.pin);
        tv.close();
        // Closing the server must yield a disconnect with reason "general" and clear the connected
        // flag.
        await(() -> disconnected("general") && !device.connected);
    }

    private AndroidTV pairedDevice() throws Exception {
        AndroidTV device = device(true);
        // Both the server's PIN and the device's PinRequired event are awaited before the PIN is
        // given.
        await(() -> tv.pin != null && events.stream().anyMatch(e -> e instanceof AndroidTV.PinRequired));
        device.providePin(tv.pin);
        await(() -> events.contains(ConnectedEvent.INSTANCE));
        assertTrue(device.connected);
        return device;
    }

    private AndroidTV device(boolean connect) {
        DeviceMetadata metadata = new DeviceMetadata(SmartTVType.ANDROID, ConnectionType.WIFI, "tv-1", tv.host, "Living room", null);
        // The cast checks that ANDROID metadata through DeviceFactory yields an AndroidTV.
        AndroidTV device = (AndroidTV) new DeviceFactory(RuntimeEnvironment.getApplication()).createDevice(metadata, connect, null);
        device.events.subscribe(events::add);
        devices.add(device);
        return device;
    }

    private boolean disconnected(String reason) {
        return events.stream().anyMatch(e -> e instanceof DisconnectedEvent && ((DisconnectedEvent) e).reason.equals(reason));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms, checking the deadline before each sleep, so a condition never met
        // fails with "timed out" after about 15 seconds.
        for (long end = System.currentTimeMillis() + 15_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
