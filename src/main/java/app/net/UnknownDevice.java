/*
 * Placeholder SmartTV returned for UNKNOWN device types: a single shared instance with fixed
 * metadata, no keys and a null client id, whose operations do nothing.
 */
package app.net;

import java.util.List;

import io.reactivex.Maybe;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.SmartTVType;

public final class UnknownDevice extends SmartTV {
    public static final String clientId = null;
    public static final UnknownDevice INSTANCE = new UnknownDevice();
    public static final List<RemoteCommand> supportedCommands = CollectionsKt.emptyList();

    public UnknownDevice() {
        super(new DeviceMetadata(SmartTVType.UNKNOWN, ConnectionType.WIFI, "", "", "", null));
    }

    @Override
    public List<RemoteCommand> getAvailableKeys() {
        // Always the same empty list, shared by every caller.
        return supportedCommands;
    }

    @Override
    public void disconnect() {}

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public Maybe<Unit> ensureConnected(long timeout, boolean sendWol) {
        // Maybe.empty completes without emitting, so subscribers see completion but never a Unit
        // value; setChannel and sendKey behave the same way.
        return Maybe.empty();
    }

    @Override
    public Maybe<Unit> setChannel(int number) {
        return Maybe.empty();
    }

    @Override
    public Maybe<Unit> sendKey(RemoteCommand command) {
        return Maybe.empty();
    }
}
