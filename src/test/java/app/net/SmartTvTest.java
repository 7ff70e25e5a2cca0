/*
 * Drives each SmartTV client that DeviceFactory builds against a StandInTv subclass listening on a
 * random loopback address, checking the order of events the device publishes and the commands the
 * TV object receives through next. The device helper subscribes a recorder to the device's events;
 * assertions and the disconnection poll read that list while the clients' threads keep appending.
 * Each test stores its device and TV in fields so tearDown can disconnect and close them after it,
 * whether it passed or not.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.remote.TizenTV;
import app.resources.ClientIdChangedEvent;
import app.resources.ConnectedEvent;
import app.resources.ConnectingEvent;
import app.resources.DisconnectedEvent;
import app.resources.Event;
import app.resources.PairingRequiredEvent;
import app.tizen.WebOsTv;
import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.SmartTVType;
import standin.tv.PhilipsStandIn;
import standin.tv.StandInTv;
import standin.tv.TizenStandIn;
import standin.tv.WebOsStandIn;

/** Each smart-TV client against its stand-in TV on a loopback address. */
@RunWith(RobolectricTestRunner.class)
public class SmartTvTest {
    /**
     * Each test instance draws its own loopback address, so one test's sockets do not meet
     * another's.
     */
    private final String host = StandInTv.randomLoopbackAddress();
    /**
     * Events arrive on the clients' threads while the test thread iterates; a copy-on-write list
     * lets disconnection scan it without a ConcurrentModificationException.
     */
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private StandInTv tv;
    private SmartTV device;

    private SmartTV device(SmartTVType type, String clientId) {
        // A known MAC address: the client then skips the neighbour-table lookup.
        DeviceMetadata metadata = new DeviceMetadata(type, ConnectionType.WIFI, type + "-" + host, host, "TV", "02:00:00:00:00:01");
        // The device is kept in the field as well as returned, so tearDown disconnects whichever
        // device the test made last; with a null clientId the Tizen and webOS tests expect a
        // PairingRequiredEvent on first connect.
        device = new DeviceFactory(RuntimeEnvironment.getApplication()).createDevice(metadata, false, clientId);
        // Subscribing before any connect call makes ConnectingEvent the first recorded event.
        device.events.subscribe(events::add);
        return device;
    }

    /**
     * Reduces events to their classes so a test can assert the sequence without their payloads.
     */
    private List<Class<?>> eventTypes() {
        List<Class<?>> types = new ArrayList<>();
        events.forEach(event -> types.add(event.getClass()));
        return types;
    }

    /** The first disconnection the device reported, waiting up to ten seconds. */
    private DisconnectedEvent disconnection() throws InterruptedException {
        // 200 rounds of 50 ms make the ten-second limit; the list is scanned from the start each
        // round, so the earliest DisconnectedEvent is returned even if more follow.
        for (int i = 0; i < 200; i++) {
            for (Event event : events) {
                if (event instanceof DisconnectedEvent) {
                    return (DisconnectedEvent) event;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no disconnection in " + events);
    }

    @After
    public void tearDown() throws Exception {
        // The null checks cover tests that fail before making a device or TV.
        if (device != null) {
            device.disconnect();
        }
        if (tv != null) {
            tv.close();
        }
    }

    @Test
    public void tizenPairsConnectsAndTakesKeys() throws Exception {
        TizenStandIn tizen = new TizenStandIn(host);
        tv = tizen;
        SmartTV tizenTv = device(SmartTVType.TIZEN, null);

        // blockingGet makes the test wait for the connection; the outer timeout turns a hang into
        // a failure after ten seconds.
        tizenTv.ensureConnected(10, false).timeout(10, TimeUnit.SECONDS).blockingGet();
        // Pairing happens inside the first connection: the TV asks for it, the client id changes
        // to what the TV issued, and only then is the device connected.
        assertEquals(List.of(ConnectingEvent.class, PairingRequiredEvent.class, ClientIdChangedEvent.class, ConnectedEvent.class), eventTypes());
        // Checking against the TV's issuedTokens proves the client id is the token the TV handed
        // out, not one made on the client side.
        assertTrue(tizen.issuedTokens.contains(tizenTv.getClientId()));

        tizenTv.sendKey(RemoteCommand.VOLUME_UP);
        tizenTv.setChannel(12);
        // setChannel(12) goes out one key per digit and then KEY_ENTER, so 12 yields KEY_1, KEY_2,
        // KEY_ENTER after the earlier KEY_VOLUP.
        assertEquals(List.of("KEY_VOLUP", "KEY_1", "KEY_2", "KEY_ENTER"), List.of(tv.next(), tv.next(), tv.next(), tv.next()));
    }

    @Test
    public void tizenPowerWhileDisconnectedConnectsFirstAndSendsPowerOn() throws Exception {
        tv = new TizenStandIn(host);
        // POWER is sent with no prior connect: the client connects on its own, the TV receives
        // KEY_POWERON, and the device ends connected.
        device(SmartTVType.TIZEN, null).sendKey(RemoteCommand.POWER);
        assertEquals("KEY_POWERON", tv.next());
        assertTrue(device.connected);
    }

    @Test
    public void tizenRefusingTheStoredTokenDisconnectsAsUnauthorized() throws Exception {
        tv = new TizenStandIn(host);
        ((TizenTV) device(SmartTVType.TIZEN, "not-issued")).connect();
        assertEquals("unauthorized", disconnection().reason);
    }

    @Test
    public void webOsRegistersConnectsAndTakesKeys() throws Exception {
        WebOsStandIn webOs = new WebOsStandIn(host);
        tv = webOs;
        WebOsTv webOsTv = (WebOsTv) device(SmartTVType.WEBOS, null);

        webOsTv.ensureConnected(10, false).timeout(10, TimeUnit.SECONDS).blockingGet();
        assertEquals(List.of(ConnectingEvent.class, PairingRequiredEvent.class, ClientIdChangedEvent.class, ConnectedEvent.class), eventTypes());
        // The first registration on a fresh WebOsStandIn is expected to receive key-0 as its
        // client id.
        assertEquals("key-0", webOsTv.getClientId());
        // Once registered, the client requests the pointer input socket, the second connection
        // that button and click messages travel over.
        assertEquals("ssap://com.webos.service.networkinput/getPointerInputSocket", tv.next());
        // Keys sent before mouseConnection opens would not reach the TV over it, so this waits up
        // to five seconds (100 rounds of 50 ms) for it to open.
        for (int i = 0; i < 100 && !((WebSocketClient) webOsTv.mouseConnection).isOpen(); i++) {
            Thread.sleep(50);
        }

        webOsTv.sendKey(RemoteCommand.VOLUME_UP);
        webOsTv.sendKey(RemoteCommand.KEY_5);
        webOsTv.sendKey(RemoteCommand.OK);
        webOsTv.sendKey(RemoteCommand.MUTE);
        // Requests and buttons go over two sockets, so only the order within each is fixed.
        assertEquals(Set.of("ssap://audio/volumeUp", "button:5", "click", "ssap://audio/getMute", "ssap://audio/setMute"),
                Set.of(tv.next(), tv.next(), tv.next(), tv.next(), tv.next()));
        // MUTE reads the mute state and then sets it, as the getMute and setMute requests show,
        // and the TV's muted flag ends set.
        assertTrue(webOs.muted);

        // Connected again, it registers with the key the TV issued: the TV does not take it for a new client.
        webOsTv.disconnect();
        // Waits until both socket fields are null after disconnect, up to five seconds, so the
        // reconnect below does not overlap the old sockets.
        for (int i = 0; i < 100 && (webOsTv.connection != null || webOsTv.mouseConnection != null); i++) {
            Thread.sleep(50);
        }
        webOsTv.ensureConnected(10, false).timeout(10, TimeUnit.SECONDS).blockingGet();
        assertEquals(Set.of("key-0"), webOs.issuedKeys);
        assertEquals("key-0", webOsTv.getClientId());
    }

    @Test
    public void philipsConnectsAndTakesKeys() throws Exception {
        tv = new PhilipsStandIn(host);
        SmartTV philips = device(SmartTVType.PHILIPS_API, null);

        philips.ensureConnected(10, false).timeout(10, TimeUnit.SECONDS).blockingGet();
        // The PHILIPS_API client connects without a pairing step, so no PairingRequiredEvent or
        // ClientIdChangedEvent appears.
        assertEquals(List.of(ConnectingEvent.class, ConnectedEvent.class), eventTypes());
        philips.sendKey(RemoteCommand.VOLUME_UP);
        philips.setChannel(7);
        // setChannel(7) sends Digit7 then Confirm: a single-digit channel gives one digit key
        // before the confirmation.
        assertEquals(List.of("VolumeUp", "Digit7", "Confirm"), List.of(tv.next(), tv.next(), tv.next()));
    }

    @Test
    public void aTvThatDoesNotAnswerIsDisconnectedAndTheWaitForItEnds() throws Exception {
        // No TV object is made in this test, so nothing answers at the host for any of the three
        // types.
        for (SmartTVType type : List.of(SmartTVType.PHILIPS_API, SmartTVType.TIZEN, SmartTVType.WEBOS)) {
            // Clearing per type makes disconnection find this device's event rather than the
            // previous type's.
            events.clear();
            // With nothing answering, the wait ends empty rather than with an error: blockingGet
            // returns null well inside the five-second limit.
            assertNull(device(type, null).ensureConnected(1, false).timeout(5, TimeUnit.SECONDS).blockingGet());
            assertEquals("general", disconnection().reason);
            // Each device is disconnected inside the loop, since the field keeps only the last one
            // for tearDown.
            device.disconnect();
        }
    }
}
