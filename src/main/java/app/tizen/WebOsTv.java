/*
 * Drives a TV over two websockets: a TLS JSON control connection on port 3001 and a pointer-input
 * socket whose path the TV supplies. connect() opens the control connection; onConnected sends
 * "hello", the TV's hello triggers "register" with the stored client key, and the "registered"
 * reply stores the new key and asks for the pointer socket, whose reply opens the mouse
 * connection, starts a 15-second ping and looks up the MAC if unknown. sendKey and setChannel turn
 * commands into tasks on the shared CommandQueue that write either button frames on the mouse
 * connection or ssap requests on the control connection. ensureConnected polls the inherited
 * connected flag once a second and reconnects when onClosed has set reconnectPending.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.view.Display;

import app.net.TvConnection;
import app.net.ConnectionFactoryBase;
import app.net.SmartTV;
import app.net.DeviceMetadata;
import app.net.MessageListener;
import app.net.PingCheck;
import app.net.MacLookupFunction;
import app.net.PingUtils;
import app.net.TlsWebSocketClient;
import app.net.WakeOnLan;
import app.resources.ClientIdChangedEvent;
import app.resources.CommandQueue;
import app.resources.ConnectedEvent;
import app.resources.ConnectingEvent;
import app.resources.DisconnectedEvent;
import app.resources.MacAddressEvent;
import app.resources.PairingRequiredEvent;
import app.resources.Strings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.MaybeSubject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.java_websocket.client.WebSocketClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class WebOsTv extends SmartTV implements MessageListener, TvSocketListener {
    /**
     * Key passed in at construction; clientKey starts as this value and is then overwritten by
     * each "registered" reply.
     */
    public final String initialClientKey;
    public final ConnectionFactoryBase connectionFactory;
    public final TvSocketFactory mouseConnectionFactory;
    public final ApplicationMetadata applicationMetadata;
    /**
     * Set by onClosed and consumed by a running ensureConnected ticker, which clears it and calls
     * connect again.
     */
    public boolean reconnectPending;
    /**
     * Holds the timed send tasks built by sendKey and setChannel; disconnect clears it.
     */
    public final CommandQueue queue;
    public final List<RemoteCommand> availableKeys;
    public final ObjectMapper objectMapper;
    /**
     * Subscription of the 15-second ping; replaced on each socketPath reply and disposed by
     * disconnect.
     */
    public Disposable pinger;
    /**
     * Each outgoing JSON message takes the next value as its id; starting from 0 with
     * incrementAndGet, the first id is "1".
     */
    public final AtomicLong requestId;
    public String clientKey;
    /**
     * Needed for wake-on-LAN in ensureConnected; seeded from metadata and filled in by the lookup
     * in onMessage when still null.
     */
    public String mac;
    /**
     * Null until connect runs and again after onClosed; every send path checks for null and skips
     * the send.
     */
    public TvConnection connection;
    /**
     * Set from the socketPath reply and cleared by onMouseConnectionClosed; button and click tasks
     * send only while it is non-null.
     */
    public TvSocket mouseConnection;

    @Override
    public List<RemoteCommand> getAvailableKeys() {
        return this.availableKeys;
    }

    @Override
    public String getClientId() {
        return this.clientKey;
    }

    /**
     * Runs when the control connection opens: it first announces that pairing may be needed, then
     * sends "hello" with app version "1.0.0", OS version, device model, screen size, package name,
     * app label and the locale's display country. The TV's own hello then reaches onMessage and
     * starts registration.
     */
    @Override
    public void onConnected() {
        this.publishEvent(PairingRequiredEvent.INSTANCE);
        String id = String.valueOf(this.requestId.incrementAndGet());
        String osVersion = ((AndroidApplicationMetadata) this.applicationMetadata).getOsVersion();
        String deviceModel = ((AndroidApplicationMetadata) this.applicationMetadata).getDeviceModel();
        Display display = ((AndroidApplicationMetadata) this.applicationMetadata).display;
        Intrinsics.checkExpressionValueIsNotNull(display, "display");
        // Screen size as WIDTHxHEIGHT; a 1080 by 2340 display gives "1080x2340".
        String resolution = (new StringBuilder()).append(display.getWidth()).append("x").append(((AndroidApplicationMetadata) this.applicationMetadata).display.getHeight()).toString();
        String appId = ((AndroidApplicationMetadata) this.applicationMetadata).context.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(appId, "context.packageName");
        Resources resources = ((AndroidApplicationMetadata) this.applicationMetadata).context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        Locale locale = resources.getConfiguration().locale;
        Intrinsics.checkExpressionValueIsNotNull(locale, "context.resources.configuration.locale");
        String displayCountry = locale.getDisplayCountry();
        Intrinsics.checkExpressionValueIsNotNull(displayCountry, "context.resources.config\u2026ion.locale.displayCountry");
        Hello helloBody = new Hello("1.0.0", osVersion, deviceModel, resolution, appId, ((AndroidApplicationMetadata) this.applicationMetadata).context.getString(Strings.app_name), displayCountry);
        MessageWithPayload message = new MessageWithPayload("hello", id, null, helloBody);
        TvConnection client;
        if ((client = this.connection) != null) {
            String text;
            try {
                text = this.objectMapper.writeValueAsString(message);
            } catch (JsonProcessingException e) {
                // A serialization failure is rethrown unchecked, so no hello is sent.
                throw new IllegalStateException(e);
            }
            ((TlsWebSocketClient) client).sendIfOpen(text);
        }

    }

    /**
     * Clearing connection makes later sends skip; reconnectPending asks an ensureConnected ticker
     * that is still running to call connect on its next tick.
     */
    @Override
    public void onClosed() {
        this.publishEvent(new DisconnectedEvent("general"));
        this.connection = null;
        this.reconnectPending = true;
    }

    public void connect() {
        this.publishEvent(ConnectingEvent.INSTANCE);
        ConnectionFactoryBase factory = this.connectionFactory;
        DeviceMetadata metadata = this.metadata;

        URI uri = URI.create(new StringBuilder("wss://").append(metadata.ip).append(":3001/").toString());
        Intrinsics.checkExpressionValueIsNotNull(uri, "URI.create(\"wss://${metadata.ip}:3001/\")");
        this.connection = factory.createConnection(this, uri);
    }

    /**
     * After this, button and click tasks find no socket and send nothing, and setChannel enqueues
     * nothing.
     */
    public void onMouseConnectionClosed() {
        this.publishEvent(new DisconnectedEvent("general"));
        this.mouseConnection = null;
    }

    /**
     * Handles control-connection replies by checking, in this order, type "hello", type
     * "registered", a payload with socketPath and a payload with mute; the first match wins and
     * anything else is ignored.
     */
    @Override
    public void onMessage(JsonNode tree) {
        if (tree == null) {
            Intrinsics.checkNotNullParameter(null, "tree");
            throw null;
        }
        JsonNode typeNode = tree.get("type");
        if (Intrinsics.areEqual("hello", typeNode != null ? typeNode.asText() : null)) {
            // Answers the TV's hello with a "register" message holding the current client key and
            // a manifest of version 1 with the app version and the permission list below.
            String id = String.valueOf(this.requestId.incrementAndGet());
            String key = this.clientKey;
            String version = ((AndroidApplicationMetadata) this.applicationMetadata).getAppVersion();
            List permissions = CollectionsKt.listOf(new String[]{"LAUNCH", "LAUNCH_WEBAPP", "APP_TO_APP", "CLOSE", "TEST_OPEN", "TEST_PROTECTED", "CONTROL_AUDIO", "CONTROL_DISPLAY", "CONTROL_INPUT_JOYSTICK", "CONTROL_INPUT_MEDIA_RECORDING", "CONTROL_INPUT_MEDIA_PLAYBACK", "CONTROL_INPUT_TV", "CONTROL_POWER", "CONTROL_MOUSE_AND_KEYBOARD", "WRITE_NOTIFICATION_TOAST", "READ_APP_STATUS", "READ_CURRENT_CHANNEL", "READ_INPUT_DEVICE_LIST", "READ_NETWORK_STATE", "READ_RUNNING_APPS", "READ_TV_CHANNEL_LIST", "READ_POWER_STATE", "READ_COUNTRY_INFO"});
            Manifest manifest = new Manifest(1, version, permissions);
            Register registerBody = new Register(false, manifest, key);
            MessageWithPayload message = new MessageWithPayload("register", id, null, registerBody);
            TvConnection client;
            if ((client = this.connection) != null) {
                String text;
                try {
                    text = this.objectMapper.writeValueAsString(message);
                } catch (JsonProcessingException e) {
                    throw new IllegalStateException(e);
                }
                ((TlsWebSocketClient) client).sendIfOpen(text);
            }
        } else {
            typeNode = tree.get("type");
            if (Intrinsics.areEqual("registered", typeNode != null ? typeNode.asText() : null)) {
                // Expects payload."client-key" to be present; the new key replaces the stored one,
                // so getClientId returns it and ClientIdChangedEvent is published after the
                // request below.
                this.clientKey = tree.get("payload").get("client-key").asText();
                String id = String.valueOf(this.requestId.incrementAndGet());
                // Next step of the handshake asks for the pointer input socket; the reply carries
                // payload.socketPath, handled in the branch below.
                WebOsMessage request = new WebOsMessage("request", id, "ssap://com.webos.service.networkinput/getPointerInputSocket");
                TvConnection client;
                if ((client = this.connection) != null) {
                    String text;
                    try {
                        text = this.objectMapper.writeValueAsString(request);
                    } catch (JsonProcessingException e) {
                        throw new IllegalStateException(e);
                    }
                    ((TlsWebSocketClient) client).sendIfOpen(text);
                }

                this.publishEvent(ClientIdChangedEvent.INSTANCE);
            } else if (tree.has("payload") && tree.get("payload").has("socketPath")) {
                // Opens the mouse connection at the path the TV gave; ConnectedEvent is published
                // only once this socket exists.
                URI uri = URI.create(tree.get("payload").get("socketPath").asText());
                TvSocketFactory factory = this.mouseConnectionFactory;
                Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
                this.mouseConnection = factory.createClient(this, uri);
                this.publishEvent(ConnectedEvent.INSTANCE);
                // Disposing the old subscription first keeps a single 15-second ping running when
                // a new socket path arrives.
                Disposable previousPinger = this.pinger;
                if (previousPinger != null) {
                    previousPinger.dispose();
                }

                // Recurring task on a 15 second interval
                this.pinger = Observable.interval(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMapSingle(new PingFunction(this)).subscribe(new PingResultHandler(this));
                // With no MAC known, pings the IP and then looks the MAC up, all on io threads; a
                // value that passes RESULT_FILTER is stored and announced as MacAddressEvent,
                // otherwise mac stays null.
                if (this.mac == null) {
                    String ip = this.metadata.ip;
                    Single ping = Single.fromCallable(new PingCheck(ip)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                    Intrinsics.checkExpressionValueIsNotNull(ping, "Single.fromCallable {\n  \u2026bserveOn(Schedulers.io())");
                    Maybe macLookup = ping.flatMap(new MacLookupFunction(ip)).filter(PingUtils.RESULT_FILTER).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                    Intrinsics.checkExpressionValueIsNotNull(macLookup, "Ping.ping(ip)\n          \u2026bserveOn(Schedulers.io())");
                    macLookup.subscribe(new Consumer() {
                        @Override
                        public void accept(Object value) {
                            // Runs on an io thread, not the caller's.
                            String foundMac = (String) value;
                            WebOsTv.this.mac = foundMac;
                            Intrinsics.checkExpressionValueIsNotNull(foundMac, "it");
                            WebOsTv.this.publishEvent(new MacAddressEvent(foundMac));
                        }
                    });
                }
            } else if (tree.has("payload") && tree.get("payload").has("mute")) {
                // A reply carrying the mute state is answered by setting the opposite state, so
                // MUTE, which only sends getMute, acts as a toggle: a reply with mute true sends
                // setMute(false).
                String id = String.valueOf(this.requestId.incrementAndGet());
                boolean muted = !tree.get("payload").get("mute").asBoolean();
                SetMute mute = new SetMute(muted);
                MessageWithPayload message = new MessageWithPayload("request", id, "ssap://audio/setMute", mute);
                TvConnection client;
                if ((client = this.connection) != null) {
                    String text;
                    try {
                        text = this.objectMapper.writeValueAsString(message);
                    } catch (JsonProcessingException e) {
                        throw new IllegalStateException(e);
                    }
                    ((TlsWebSocketClient) client).sendIfOpen(text);
                }
            }
        }

    }

    /**
     * Returns an already-succeeded Maybe when connected. Otherwise it may send wake-on-LAN, calls
     * connect, and checks once a second on ticks 0 through timeout: the first connected tick emits
     * success, and if tick equals timeout while still not connected it publishes DisconnectedEvent
     * and completes empty. For example, timeout 5 gives six checks over five seconds; timeout 0
     * gives a single immediate check.
     */
    @Override
    public Maybe<Unit> ensureConnected(long timeout, boolean sendWol) {
        if (this.connected) {
            Maybe just = Maybe.just(Unit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(just, "Maybe.just(Unit)");
            return just;
        } else {
            // Cleared so a flag left from an earlier close does not cause a second connect on the
            // first tick.
            this.reconnectPending = false;
            // Wake-on-LAN needs both sendWol and a known MAC; the call runs on an io thread and
            // its result is ignored.
            if (sendWol && this.mac != null) {
                String ip = this.metadata.ip;
                String mac = this.mac;

                Maybe.fromCallable(new WakeOnLan(ip, mac)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
            }

            this.connect();
            MaybeSubject subject = MaybeSubject.create();
            // intervalRange with count timeout+1, no initial delay and a 1-second period emits
            // ticks 0..timeout; takeUntil passes the first tick on which connected is true to the
            // consumer and then ends the stream.
            Observable.intervalRange(0L, 1L + timeout, 0L, 1L, TimeUnit.SECONDS).observeOn(Schedulers.io()).takeUntil(new Predicate() {
                @Override
                public boolean test(Object tick) {
                    return WebOsTv.this.connected;
                }
            }).subscribe(new Consumer() {
                @Override
                public void accept(Object value) {
                    Long tick = (Long) value;
                    if (WebOsTv.this.connected) {
                        subject.onSuccess(Unit.INSTANCE);
                    }

                    if (!WebOsTv.this.connected && tick != null && tick.longValue() == timeout) {
                        WebOsTv.this.publishEvent(new DisconnectedEvent("general"));
                        subject.onComplete();
                    }

                    // If the connection closed since the last tick, connect is called again, so a
                    // failed attempt is retried once per second until the timeout.
                    if (WebOsTv.this.reconnectPending) {
                        WebOsTv.this.reconnectPending = false;
                        WebOsTv.this.connect();
                    }

                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subject, "subject");
            return subject;
        }
    }

    /**
     * Enqueues one button task per character of the decimal number plus ENTER, each item carrying
     * the value 333 for CommandQueue; for example 42 gives "4", "2", "ENTER", and -5 gives "-",
     * "5", "ENTER". Without a mouse connection nothing is enqueued, yet the result is still
     * success.
     */
    @Override
    public Maybe<Unit> setChannel(int number) {
        Maybe result;
        try {
            TvSocket socket = this.mouseConnection;
            if (socket != null) {
                CommandQueue queue = this.queue;
                // Presses each digit of the number, then ENTER
                CharSequence digits = String.valueOf(number);
                Collection buttonNames = new ArrayList<>(digits.length());

                for (int index = 0; index < digits.length(); ++index) {
                    buttonNames.add(String.valueOf(digits.charAt(index)));
                }

                Iterable buttons = CollectionsKt.plus(buttonNames, "ENTER");
                ArrayList<CommandQueue.Item> taskItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buttons, 10));

                for (String button : (Iterable<String>) buttons) {
                    // ButtonSender keeps the socket captured now, so these presses go to this
                    // socket even if the mouse connection changes before they run.
                    taskItems.add(new CommandQueue.Item(Long.valueOf(333L), new ButtonSender(button, socket)));
                }

                queue.enqueueAll(this, false, taskItems);
            }

            result = Maybe.just(Unit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(result, "Maybe.just(Unit)");
        } catch (Exception e) {
            result = Maybe.empty();
            Intrinsics.checkExpressionValueIsNotNull(result, "Maybe.empty()");
        }

        return result;
    }

    /**
     * Turns a command into one queued task in three tiers: OK becomes a click frame on the mouse
     * connection, digits, HOME, BACK and arrows become button frames, and volume, channel, power,
     * mute and input become ssap requests on the control connection. The labelled block exits as
     * soon as a tier enqueues; a command that matches no tier enqueues nothing and still returns
     * success.
     */
    @Override
    public Maybe<Unit> sendKey(RemoteCommand command) {
        if (command == null) {
            Intrinsics.checkNotNullParameter(null, "command");
            throw null;
        } else {
            Maybe result;
            try {
                sendCommand: {
                    if (command == RemoteCommand.OK) {
                        CommandQueue queue = this.queue;
                        // Reads the mouse connection when the task runs, not when it is queued,
                        // and sends nothing if there is none then.
                        final class ClickSender extends Lambda implements Function0 {
                            @Override
                            public Object invoke() {
                                TvSocket socket = WebOsTv.getMouseConnection(WebOsTv.this);
                                if (socket != null) {
                                    ((WebSocketClient) socket).send("type:click\n\n");
                                }
                                return Unit.INSTANCE;
                            }

                            ClickSender() {
                                super(0);
                            }
                        }
                        Function0 clickSender = new ClickSender();
                        CommandQueue.submitWithDefaults(queue, this, null, false, clickSender, 2);
                        break sendCommand;
                    }

                    String buttonName;
                    switch (command) {
                        case KEY_0:
                            buttonName = "0";
                            break;
                        case KEY_1:
                            buttonName = "1";
                            break;
                        case KEY_2:
                            buttonName = "2";
                            break;
                        case KEY_3:
                            buttonName = "3";
                            break;
                        case KEY_4:
                            buttonName = "4";
                            break;
                        case KEY_5:
                            buttonName = "5";
                            break;
                        case KEY_6:
                            buttonName = "6";
                            break;
                        case KEY_7:
                            buttonName = "7";
                            break;
                        case KEY_8:
                            buttonName = "8";
                            break;
                        case KEY_9:
                            buttonName = "9";
                            break;
                        case HOME:
                            buttonName = "HOME";
                            break;
                        case BACK:
                            buttonName = "BACK";
                            break;
                        case ARROW_UP:
                            buttonName = "UP";
                            break;
                        case ARROW_RIGHT:
                            buttonName = "RIGHT";
                            break;
                        case ARROW_DOWN:
                            buttonName = "DOWN";
                            break;
                        case ARROW_LEFT:
                            buttonName = "LEFT";
                            break;
                        default:
                            buttonName = null;
                    }

                    if (buttonName != null) {
                        CommandQueue queue = this.queue;
                        // LazyButtonSender resolves the socket at run time, so a key queued before
                        // the pointer socket opens can still be delivered.
                        Function0 buttonSender = new LazyButtonSender(buttonName, this);
                        CommandQueue.submitWithDefaults(queue, this, null, false, buttonSender, 2);
                        break sendCommand;
                    }

                    String url;
                    switch (command) {
                        case VOLUME_UP:
                            url = "ssap://audio/volumeUp";
                            break;
                        case VOLUME_DOWN:
                            url = "ssap://audio/volumeDown";
                            break;
                        case CHANNEL_UP:
                            url = "ssap://tv/channelUp";
                            break;
                        case CHANNEL_DOWN:
                            url = "ssap://tv/channelDown";
                            break;
                        // POWER sends turnOff only while connected; while disconnected it sends a
                        // getVolume request instead.
                        case POWER:
                            if (this.connected) {
                                url = "ssap://system/turnOff";
                                break;
                            }

                            url = "ssap://audio/getVolume";
                            break;
                        // Only asks for the mute state; the mute branch of onMessage sends the
                        // inverted setMute.
                        case MUTE:
                            url = "ssap://audio/getMute";
                            break;
                        case INPUT:
                            url = "ssap://tv/switchInput";
                            break;
                        default:
                            url = null;
                    }

                    if (url != null) {
                        WebOsMessage request = new WebOsMessage("request", String.valueOf(this.requestId.incrementAndGet()), url);
                        // Serialized now, so a JsonProcessingException lands in the catch and
                        // yields an empty Maybe; the id is taken when the task is queued, not when
                        // it is sent.
                        String message = this.objectMapper.writeValueAsString(request);
                        CommandQueue queue = this.queue;
                        // True only for POWER while disconnected; it is passed as the fourth
                        // argument of submitWithDefaults, which every other path sets to false.
                        boolean turning = !this.connected && command == RemoteCommand.POWER;
                        TextSender textSender = new TextSender(message, this, command);
                        CommandQueue.submitWithDefaults(queue, this, null, turning, textSender, 2);
                    }
                }

                result = Maybe.just(Unit.INSTANCE);
                Intrinsics.checkExpressionValueIsNotNull(result, "Maybe.just(Unit)");
            } catch (Exception e) {
                result = Maybe.empty();
                Intrinsics.checkExpressionValueIsNotNull(result, "Maybe.empty()");
            }

            return result;
        }
    }

    /**
     * Static accessor through which LazyButtonSender and ClickSender read the current mouse
     * connection when their task runs.
     */
    public static final TvSocket getMouseConnection(WebOsTv tv) {
        return tv.mouseConnection;
    }

    /**
     * Closes the control connection, stops the ping, closes the mouse connection and drops queued
     * tasks. Neither connection field is nulled here; only onClosed and onMouseConnectionClosed do
     * that.
     */
    @Override
    public void disconnect() {
        TvConnection client = this.connection;
        if (client != null) {
            ((WebSocketClient) client).close();
        }

        Disposable currentPinger = this.pinger;
        if (currentPinger != null) {
            currentPinger.dispose();
        }

        TvSocket socket = this.mouseConnection;
        if (socket != null) {
            ((WebSocketClient) socket).close();
        }

        this.queue.clear();
    }

    /**
     * Rejects null metadata, factories and application metadata; clientKey may be null. With
     * connectOnInit true, connect runs from inside the constructor.
     */
    public WebOsTv(DeviceMetadata metadata, String clientKey, ConnectionFactoryBase connectionFactory, TvSocketFactory mouseConnectionFactory, ApplicationMetadata applicationMetadata, boolean connectOnInit) {
        super(metadata);
        if (metadata == null) {
            Intrinsics.checkNotNullParameter(null, "metadata");
            throw null;
        } else if (connectionFactory == null) {
            Intrinsics.checkNotNullParameter(null, "connectionFactory");
            throw null;
        } else if (mouseConnectionFactory == null) {
            Intrinsics.checkNotNullParameter(null, "mouseConnectionFactory");
            throw null;
        } else if (applicationMetadata == null) {
            Intrinsics.checkNotNullParameter(null, "applicationMetadata");
            throw null;
        } else {
            this.initialClientKey = clientKey;
            this.connectionFactory = connectionFactory;
            this.mouseConnectionFactory = mouseConnectionFactory;
            this.applicationMetadata = applicationMetadata;
            this.clientKey = this.initialClientKey;
            this.objectMapper = new ObjectMapper();
            this.requestId = new AtomicLong();
            // A null MAC from metadata leaves the lookup in onMessage to fill it in after the
            // pointer socket opens.
            this.mac = metadata.mac;
            if (connectOnInit) {
                this.connect();
            }

            this.queue = new CommandQueue();
            // Fixed list of 24 commands reported by getAvailableKeys; it matches the commands
            // handled by sendKey.
            this.availableKeys = CollectionsKt.listOf(new RemoteCommand[]{RemoteCommand.VOLUME_UP, RemoteCommand.VOLUME_DOWN, RemoteCommand.CHANNEL_UP, RemoteCommand.CHANNEL_DOWN, RemoteCommand.KEY_0, RemoteCommand.KEY_1, RemoteCommand.KEY_2, RemoteCommand.KEY_3, RemoteCommand.KEY_4, RemoteCommand.KEY_5, RemoteCommand.KEY_6, RemoteCommand.KEY_7, RemoteCommand.KEY_8, RemoteCommand.KEY_9, RemoteCommand.ARROW_UP, RemoteCommand.ARROW_RIGHT, RemoteCommand.ARROW_DOWN, RemoteCommand.ARROW_LEFT, RemoteCommand.OK, RemoteCommand.POWER, RemoteCommand.MUTE, RemoteCommand.BACK, RemoteCommand.HOME, RemoteCommand.INPUT});
        }
    }
}
