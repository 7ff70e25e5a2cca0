/*
 * Controls a TV over a secure websocket remote-control channel. connect builds the URI from the
 * IP, the app name and any stored token, then asks the factory for a connection whose messages and
 * lifecycle come back through the MessageListener callbacks. A ms.channel.connect message stores
 * the issued token, publishes connected events, starts a 15-second reachability pinger and, when
 * no MAC is known, looks one up. Key presses and channel digits are handed to a CommandQueue as
 * deferred tasks, and each task reads the connection only when it runs. ensureConnected can send a
 * wake-on-LAN packet, connects, and polls the shared connected flag once a second; onClosed sets
 * reconnectPending so that this poll opens a new connection.
 */
package app.remote;

import app.net.TvConnection;
import app.net.ConnectionFactory;
import app.net.SmartTV;
import app.net.DeviceMetadata;
import app.net.MacLookupFunction;
import app.net.MessageListener;
import app.net.PingCheck;
import app.net.PingUtils;
import app.net.WakeOnLan;
import app.resources.ClientIdChangedEvent;
import app.resources.CommandQueue;
import app.resources.ConnectedEvent;
import app.resources.ConnectingEvent;
import app.resources.DisconnectedEvent;
import app.resources.MacAddressEvent;
import app.resources.PairingRequiredEvent;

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

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class TizenTV extends SmartTV implements MessageListener {
    /**
     * Appended verbatim as the name query parameter in connect, so it must contain only characters
     * legal in a URI or URI.create throws.
     */
    public final String appNameBase64;
    public final ConnectionFactory connectionFactory;
    /**
     * Null before the first connect and again after onClosed; queued tasks skip sending while it
     * is null.
     */
    public TvConnection connection;
    public final List<RemoteCommand> availableKeys;
    /**
     * Seeded from metadata and filled by the MAC lookup after a connect event when absent.
     * ensureConnected sends wake-on-LAN only while this is non-null.
     */
    public String mac;
    public final ObjectMapper objectMapper;
    /**
     * Subscription of the 15-second ping loop. It is replaced on every connect event, disposed by
     * disconnect, and disposed by PingResultConsumer after a failed ping.
     */
    public Disposable pinger;
    public final CommandQueue queue;
    /**
     * Sent in the connect URI when non-null and overwritten on every connect event, possibly with
     * null.
     */
    public String token;
    /**
     * Set by onClosed and consumed by the next ensureConnected polling tick, which reconnects
     * once.
     */
    public boolean reconnectPending;

    /**
     * When connectOnInit is true, waitForConnection is called as the last step, after every field
     * is initialized.
     */
    public TizenTV(String appNameBase64, DeviceMetadata metadata, ConnectionFactory connectionFactory, String token, boolean connectOnInit) {
        super(metadata);
        Intrinsics.checkParameterIsNotNull(appNameBase64, "appNameBase64");
        Intrinsics.checkParameterIsNotNull(metadata, "metadata");
        Intrinsics.checkParameterIsNotNull(connectionFactory, "connectionFactory");
        this.appNameBase64 = appNameBase64;
        this.connectionFactory = connectionFactory;
        this.token = token;
        this.objectMapper = new ObjectMapper();
        // Every RemoteCommand constant is advertised, so each one needs a case in translateCommand
        // or pressing it throws.
        this.availableKeys = ArraysKt.toList(RemoteCommand.values());
        this.queue = new CommandQueue();
        this.mac = metadata.mac;
        if (connectOnInit) {
            waitForConnection();
        }
    }

    @Override
    public List<RemoteCommand> getAvailableKeys() {
        return this.availableKeys;
    }

    @Override
    public String getClientId() {
        return this.token;
    }

    /**
     * Returns Unit at once when already connected. Otherwise it returns a subject that succeeds on
     * the first tick that sees connected, or completes empty on the last tick. Example: with
     * timeout 10, ticks 0 to 10 arrive over ten seconds. If the TV is still disconnected at tick
     * 10, a general DisconnectedEvent is published and the Maybe completes without a value.
     */
    @Override
    public Maybe<Unit> ensureConnected(final long timeout, boolean sendWol) {
        if (this.connected) {
            Maybe<Unit> result = Maybe.just(Unit.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(result, "Maybe.just(Unit)");
            return result;
        }
        // A stale reconnect request is dropped because connect below already opens a fresh
        // connection.
        this.reconnectPending = false;
        // The wake-on-LAN call is fire-and-forget; connect follows immediately without waiting for
        // it.
        if (sendWol && this.mac != null) {
            String mac = this.mac;
            Maybe.fromCallable(new WakeOnLan(this.metadata.ip, mac)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
        }
        connect();
        // Callers receive this subject; only the polling consumer below ever completes it.
        final MaybeSubject<Unit> subject = MaybeSubject.create();
        // Checks once a second; reports a general disconnect and completes empty if still not connected after `timeout`
        // seconds.
        Observable.intervalRange(0L, 1L + timeout, 0L, 1L, TimeUnit.SECONDS).observeOn(Schedulers.io()).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // takeUntil still passes on the tick that first sees connected, so the consumer
                // gets to call onSuccess before the stream stops.
                return TizenTV.this.connected;
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) {
                if (TizenTV.this.connected) {
                    subject.onSuccess(Unit.INSTANCE);
                }
                // Only the last tick can fail the wait. With timeout 0 there is a single tick 0,
                // so a TV that is not yet connected fails at once.
                if (!TizenTV.this.connected && tick != null && tick.longValue() == timeout) {
                    TizenTV.this.publishEvent(new DisconnectedEvent("general"));
                    subject.onComplete();
                }
                // Reconnect after the previous connection was closed.
                if (TizenTV.this.reconnectPending) {
                    // Cleared before connect so that one onClosed leads to one reconnect attempt.
                    TizenTV.this.reconnectPending = false;
                    TizenTV.this.connect();
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subject, "subject");
        return subject;
    }

    /**
     * Dispatches on the text of the event field. A tree without an event field matches no branch
     * and is ignored.
     */
    @Override
    public void onMessage(JsonNode tree) {
        Intrinsics.checkParameterIsNotNull(tree, "tree");
        // Unauthorized and time-out both close the socket before publishing, and each carries its
        // own disconnect reason.
        if (Intrinsics.areEqual("ms.channel.unauthorized", tree.get("event") != null ? tree.get("event").asText() : null)) {
            TvConnection connection = this.connection;
            if (connection != null) {
                connection.close();
            }
            publishEvent(new DisconnectedEvent("unauthorized"));
        } else if (Intrinsics.areEqual("ms.channel.timeOut", tree.get("event") != null ? tree.get("event").asText() : null)) {
            TvConnection connection = this.connection;
            if (connection != null) {
                connection.close();
            }
            publishEvent(new DisconnectedEvent("timeout"));
        } else if (Intrinsics.areEqual("ms.channel.connect", tree.get("event") != null ? tree.get("event").asText() : null)) {
            // The token comes either directly in data or in the attributes of this client's entry.
            String clientToken = null;
            if (tree.has("data") && tree.get("data").has("token")) {
                clientToken = tree.get("data").get("token").asText();
            } else if (tree.has("data") && tree.get("data").has("clients") && tree.get("data").has("id")) {
                // This branch needs data.id to pick this client out of data.clients. The first
                // entry whose id matches and which carries attributes.token wins; if none matches,
                // the token stays null.
                Iterable<JsonNode> clients = tree.get("data").get("clients");
                Intrinsics.checkExpressionValueIsNotNull(clients, "tree.get(\"data\").get(\"clients\")");
                Iterator it = clients.iterator();
                Object match = null;
                while (it.hasNext()) {
                    Object next = it.next();
                    JsonNode client = (JsonNode) next;
                    if (Intrinsics.areEqual(client.get("id").asText(), tree.get("data").get("id").asText()) && client.has("attributes") && client.get("attributes").has("token")) {
                        match = next;
                        break;
                    }
                }
                JsonNode found = (JsonNode) match;
                if (found != null) {
                    JsonNode attributes = found.get("attributes");
                    if (attributes != null) {
                        JsonNode tokenNode = attributes.get("token");
                        if (tokenNode != null) {
                            clientToken = tokenNode.asText();
                        }
                    }
                }
            }
            // Assigned even when null, so a connect event without a token clears the stored one
            // and the next connect URI omits it.
            this.token = clientToken;
            publishEvent(ClientIdChangedEvent.INSTANCE);
            publishEvent(ConnectedEvent.INSTANCE);
            // Any earlier pinger is disposed first, so repeated connect events leave only one ping
            // loop.
            Disposable disposable = this.pinger;
            if (disposable != null) {
                disposable.dispose();
            }
            // Pings the TV every 15 seconds.
            this.pinger = Observable.interval(15L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMapSingle(new PingFunction(this)).subscribe(new PingResultConsumer(this));
            // Looks up the MAC address when it is not known yet.
            if (this.mac == null) {
                String ip = this.metadata.ip;
                Single ping = Single.fromCallable(new PingCheck(ip)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                Intrinsics.checkExpressionValueIsNotNull(ping, "Single.fromCallable {\n  \u2026bserveOn(Schedulers.io())");
                // Pings first, then runs MacLookupFunction on the result and keeps only values
                // that pass PingUtils.RESULT_FILTER. A filtered-out result completes the Maybe
                // empty, and mac stays null until the next connect event.
                Maybe macLookup = ping.flatMap(new MacLookupFunction(ip)).filter(PingUtils.RESULT_FILTER).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
                Intrinsics.checkExpressionValueIsNotNull(macLookup, "Ping.ping(ip)\n          \u2026bserveOn(Schedulers.io())");
                macLookup.subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String it) {
                        // mac is stored before publishing, so MacAddressEvent listeners already
                        // see the new value on the TV.
                        TizenTV.this.mac = it;
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        TizenTV.this.publishEvent(new MacAddressEvent(it));
                    }
                });
            }
        }
    }

    /**
     * The key is sent through the queue rather than directly, and Unit is returned before it is
     * sent, so the result does not confirm delivery. The flag passed to submitWithDefaults is true
     * only for POWER while disconnected.
     */
    @Override
    public Maybe<Unit> sendKey(RemoteCommand command) {
        Intrinsics.checkParameterIsNotNull(command, "command");
        // The key name is chosen now, at enqueue time, so POWER follows the connected state at the
        // moment of the press.
        final TizenMessage request = new TizenMessage<>("ms.remote.control", new SendKey(translateCommand(command), null, null, null, 14));
        CommandQueue.submitWithDefaults(this.queue, this, null, !this.connected && command == RemoteCommand.POWER, new SendKeyTask(this, request), 2);
        Maybe<Unit> result = Maybe.just(Unit.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(result, "Maybe.just(Unit)");
        return result;
    }

    /**
     * Queues one SetChannelKeyTask per digit plus OK, each item carrying 333L. Example: 105
     * becomes KEY_1, KEY_0, KEY_5, OK, which is four items. For a negative number the minus sign
     * falls into default, so -7 gives KEY_0, KEY_7, OK.
     */
    @Override
    public Maybe<Unit> setChannel(final int number) {
        CommandQueue queue = this.queue;
        // Each digit becomes a key press, followed by OK; any other character falls back to KEY_0.
        CharSequence digits = String.valueOf(number);
        Collection keys = new ArrayList<>(digits.length());
        for (int index = 0; index < digits.length(); index++) {
            RemoteCommand command;
            switch (digits.charAt(index)) {
                case '1':
                    command = RemoteCommand.KEY_1;
                    break;
                case '2':
                    command = RemoteCommand.KEY_2;
                    break;
                case '3':
                    command = RemoteCommand.KEY_3;
                    break;
                case '4':
                    command = RemoteCommand.KEY_4;
                    break;
                case '5':
                    command = RemoteCommand.KEY_5;
                    break;
                case '6':
                    command = RemoteCommand.KEY_6;
                    break;
                case '7':
                    command = RemoteCommand.KEY_7;
                    break;
                case '8':
                    command = RemoteCommand.KEY_8;
                    break;
                case '9':
                    command = RemoteCommand.KEY_9;
                    break;
                default:
                    command = RemoteCommand.KEY_0;
                    break;
            }
            keys.add(command);
        }
        // OK, sent as KEY_ENTER, always follows the last digit.
        Iterable commands = CollectionsKt.plus(keys, RemoteCommand.OK);
        ArrayList<CommandQueue.Item> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commands, 10));
        for (RemoteCommand command : (Iterable<RemoteCommand>) commands) {
            items.add(new CommandQueue.Item(Long.valueOf(333L), new SetChannelKeyTask(command, this)));
        }
        // false is passed here whatever the connection state, unlike sendKey's POWER case.
        queue.enqueueAll(this, false, items);
        Maybe<Unit> result = Maybe.just(Unit.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(result, "Maybe.just(Unit)");
        return result;
    }

    /**
     * Closes the socket, stops pinging and drops queued key tasks. This method itself neither
     * nulls connection nor touches reconnectPending.
     */
    @Override
    public void disconnect() {
        TvConnection connection = this.connection;
        if (connection != null) {
            connection.close();
        }
        Disposable disposable = this.pinger;
        if (disposable != null) {
            disposable.dispose();
        }
        this.queue.clear();
    }

    /**
     * An open socket is not yet a paired session: PairingRequiredEvent is published here, and
     * ConnectedEvent waits for the ms.channel.connect message.
     */
    @Override
    public void onConnected() {
        publishEvent(PairingRequiredEvent.INSTANCE);
    }

    /**
     * Nulling the connection makes queued tasks stop sending. The reconnect flag only takes effect
     * while an ensureConnected poll is running.
     */
    @Override
    public void onClosed() {
        publishEvent(new DisconnectedEvent("general"));
        this.connection = null;
        this.reconnectPending = true;
    }

    /**
     * Maps a RemoteCommand to the key name used in the remote-control message. Some names differ
     * from the constant: BLUE gives KEY_CYAN, BACK gives KEY_RETURN, OK gives KEY_ENTER and INPUT
     * gives KEY_SOURCE.
     */
    public final String translateCommand(RemoteCommand remoteCommand) {
        switch (remoteCommand) {
            case GREEN:
                return "KEY_GREEN";
            case YELLOW:
                return "KEY_YELLOW";
            case RED:
                return "KEY_RED";
            case BLUE:
                return "KEY_CYAN";
            case ARROW_LEFT:
                return "KEY_LEFT";
            case ARROW_DOWN:
                return "KEY_DOWN";
            case ARROW_RIGHT:
                return "KEY_RIGHT";
            case ARROW_UP:
                return "KEY_UP";
            case OK:
                return "KEY_ENTER";
            case VOLUME_UP:
                return "KEY_VOLUP";
            case VOLUME_DOWN:
                return "KEY_VOLDOWN";
            case MUTE:
                return "KEY_MUTE";
            case INPUT:
                return "KEY_SOURCE";
            case CHANNEL_UP:
                return "KEY_CHUP";
            case CHANNEL_DOWN:
                return "KEY_CHDOWN";
            case MENU:
                return "KEY_MENU";
            case KEY_0:
                return "KEY_0";
            case KEY_1:
                return "KEY_1";
            case KEY_2:
                return "KEY_2";
            case KEY_3:
                return "KEY_3";
            case KEY_4:
                return "KEY_4";
            case KEY_5:
                return "KEY_5";
            case KEY_6:
                return "KEY_6";
            case KEY_7:
                return "KEY_7";
            case KEY_8:
                return "KEY_8";
            case KEY_9:
                return "KEY_9";
            case HOME:
                return "KEY_HOME";
            case BACK:
                return "KEY_RETURN";
            case POWER:
                // Depends on the connected flag at call time: KEY_POWER when connected,
                // KEY_POWERON otherwise.
                return this.connected ? "KEY_POWER" : "KEY_POWERON";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Publishes ConnectingEvent, then asks the factory for a connection with this object as
     * listener. Example: with name N and token T the URI ends in
     * samsung.remote.control?name=N&token=T; with no token the &token part is left out.
     */
    public final void connect() {
        publishEvent(ConnectingEvent.INSTANCE);
        ConnectionFactory factory = this.connectionFactory;
        DeviceMetadata metadata = this.metadata;
        String clientToken = this.token;
        StringBuilder sb = new StringBuilder();
        sb.append("wss://");
        sb.append(metadata.ip);
        sb.append(":8002/api/v2/channels/samsung.remote.control");
        sb.append("?name=");
        sb.append(this.appNameBase64);
        // The token is appended as is, without any encoding.
        sb.append(clientToken != null ? "&token=" + clientToken : "");
        URI uri = URI.create(sb.toString());
        Intrinsics.checkExpressionValueIsNotNull(uri, "URI.create(\"wss://${meta\u2026 { \"&token=$it\" } ?: \"\"))");
        this.connection = factory.createConnection(this, uri);
    }
}
