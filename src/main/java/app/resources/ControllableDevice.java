/*
 * Contract every remote target implements: ensureConnected opens the link, sendKey and setChannel
 * push commands, and disconnect closes it. The action methods return an RxJava Maybe of Unit, a
 * completion signal with no payload. Only getClientId has a default, null, so a device that issues
 * no credentials need not override it.
 */
package app.resources;

import java.util.List;

import io.reactivex.Maybe;

import kotlin.Unit;

import pl.com.obralio.dci.domain.RemoteCommand;

/**
 * A device the remote sends keys to: an IR remote or a smart TV on the network.
 */
public interface ControllableDevice {
    String getReadableName();

    /** The commands this device can send; the remote enables only these keys. */
    List<RemoteCommand> getAvailableKeys();

    /** The client id, token or key the device issued, to be kept for the next connection; null if none. */
    default String getClientId() {
        return null;
    }

    /** Connects if not connected (waking the device first when sendWol is set), for up to timeout seconds. */
    Maybe<Unit> ensureConnected(long timeout, boolean sendWol);

    Maybe<Unit> sendKey(RemoteCommand command);

    /** Sends the digits of the channel number, then OK. */
    Maybe<Unit> setChannel(int number);

    void disconnect();
}
