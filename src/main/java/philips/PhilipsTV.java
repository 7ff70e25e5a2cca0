/*
 * Drives a TV over plain HTTP at its local address. ensureConnected probes the TV and publishes
 * connecting, connected or disconnected events. Keys and channel changes go onto a CommandQueue
 * and are posted one request each. The static key table maps each supported RemoteCommand to the
 * TV's key name and also fixes getAvailableKeys. The connected flag comes from SmartTV, and
 * disconnect only drops queued work.
 */
package philips;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.SmartTV;
import app.net.DeviceMetadata;
import app.resources.CommandQueue;
import app.resources.ConnectedEvent;
import app.resources.ConnectingEvent;
import app.resources.DisconnectedEvent;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pl.com.obralio.dci.domain.RemoteCommand;

/**
 * A Philips TV through its JSON API on port 1925: the TV counts as connected while it answers
 * GET /1/system, and each key is a POST of {"key": name} to /1/input/key.
 */
public final class PhilipsTV extends SmartTV {
    public static final int PORT = 1925;
    private static final MediaType JSON = MediaType.get("application/json");
    /**
     * An EnumMap keeps its keys in RemoteCommand declaration order, which becomes the order of
     * availableKeys.
     */
    private static final Map<RemoteCommand, String> KEYS = new EnumMap<>(RemoteCommand.class);

    static {
        // The two arrays are paired by position and must keep the same length and order. For
        // example, the first pair maps POWER to Standby, and the twenty-fourth maps MENU to
        // Options.
        String[] names = {"Standby", "Mute", "VolumeUp", "VolumeDown", "ChannelStepUp", "ChannelStepDown",
                "Digit0", "Digit1", "Digit2", "Digit3", "Digit4", "Digit5", "Digit6", "Digit7", "Digit8", "Digit9",
                "CursorUp", "CursorDown", "CursorLeft", "CursorRight", "Confirm", "Back", "Home", "Options", "Source",
                "RedColour", "GreenColour", "YellowColour", "BlueColour"};
        RemoteCommand[] commands = {RemoteCommand.POWER, RemoteCommand.MUTE, RemoteCommand.VOLUME_UP, RemoteCommand.VOLUME_DOWN,
                RemoteCommand.CHANNEL_UP, RemoteCommand.CHANNEL_DOWN, RemoteCommand.KEY_0, RemoteCommand.KEY_1, RemoteCommand.KEY_2,
                RemoteCommand.KEY_3, RemoteCommand.KEY_4, RemoteCommand.KEY_5, RemoteCommand.KEY_6, RemoteCommand.KEY_7,
                RemoteCommand.KEY_8, RemoteCommand.KEY_9, RemoteCommand.ARROW_UP, RemoteCommand.ARROW_DOWN, RemoteCommand.ARROW_LEFT,
                RemoteCommand.ARROW_RIGHT, RemoteCommand.OK, RemoteCommand.BACK, RemoteCommand.HOME, RemoteCommand.MENU,
                RemoteCommand.INPUT, RemoteCommand.RED, RemoteCommand.GREEN, RemoteCommand.YELLOW, RemoteCommand.BLUE};
        for (int i = 0; i < commands.length; i++) {
            KEYS.put(commands[i], names[i]);
        }
    }

    public final Context context;
    /**
     * The 3-second connect timeout bounds how long an unreachable TV blocks a probe or a key post.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).build();
    private final CommandQueue queue = new CommandQueue();
    private final List<RemoteCommand> availableKeys = new ArrayList<>(KEYS.keySet());

    public PhilipsTV(Context context, DeviceMetadata metadata, boolean connectOnInit) {
        super(metadata);
        this.context = context;
        if (connectOnInit) {
            waitForConnection();
        }
    }

    @Override
    public List<RemoteCommand> getAvailableKeys() {
        return availableKeys;
    }

    @Override
    public Maybe<Unit> ensureConnected(long timeout, boolean sendWol) {
        // A TV already marked as connected answers at once, with no request and no events.
        if (connected) {
            return Maybe.just(Unit.INSTANCE);
        }
        // The blocking request runs on the io scheduler. A probe that outlasts timeout seconds
        // makes the Maybe complete empty instead of failing, just as a refused or failed probe
        // does by returning null.
        return Maybe.fromCallable(() -> {
            publishEvent(ConnectingEvent.INSTANCE);
            try (Response response = client.newCall(new Request.Builder().url(url("/1/system")).build()).execute()) {
                if (response.isSuccessful()) {
                    publishEvent(ConnectedEvent.INSTANCE);
                    return Unit.INSTANCE;
                }
            } catch (IOException e) {
                Log.w("PhilipsTV", "No answer from " + metadata.ip, e);
            }
            publishEvent(new DisconnectedEvent("general"));
            return null;
        }).subscribeOn(Schedulers.io()).timeout(timeout, TimeUnit.SECONDS, Maybe.empty());
    }

    @Override
    public Maybe<Unit> sendKey(RemoteCommand command) {
        String key = KEYS.get(command);
        // Success is returned as soon as the post is queued. A refused key is only logged, and a
        // key that fails to send publishes a disconnect.
        queue.enqueue(this, null, !connected, () -> post(key));
        return Maybe.just(Unit.INSTANCE);
    }

    @Override
    public Maybe<Unit> setChannel(int number) {
        // Each digit becomes its own key post followed by OK, and each is queued with the value
        // 333. For example, channel 105 queues Digit1, Digit0, Digit5 and then Confirm.
        for (char digit : String.valueOf(number).toCharArray()) {
            String key = "Digit" + digit;
            queue.enqueue(this, 333L, false, () -> post(key));
        }
        queue.enqueue(this, 333L, false, () -> post(KEYS.get(RemoteCommand.OK)));
        return Maybe.just(Unit.INSTANCE);
    }

    @Override
    public void disconnect() {
        queue.clear();
    }

    private Unit post(String key) {
        RequestBody body = RequestBody.create(JSON, "{\"key\":\"" + key + "\"}");
        try (Response response = client.newCall(new Request.Builder().url(url("/1/input/key")).post(body).build()).execute()) {
            // Any answer at all shows the TV is reachable, so a refusal is only logged. An
            // IOException means no answer, and it publishes a disconnect.
            if (!response.isSuccessful()) {
                Log.w("PhilipsTV", "Key " + key + " refused: " + response.code());
            }
        } catch (IOException e) {
            publishEvent(new DisconnectedEvent("general"));
        }
        return Unit.INSTANCE;
    }

    private String url(String path) {
        return "http://" + metadata.ip + ":" + PORT + path;
    }
}
