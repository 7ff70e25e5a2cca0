package app.net;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.SmartTVType;

public final class UnknownDevice extends Device2 {
    public static final String deviceName = null;
    public static final UnknownDevice INSTANCE = new UnknownDevice();
    public static final List<RemoteCommand> supportedCommands = CollectionsKt.emptyList();

    public UnknownDevice() {
        super(new DeviceMetadata(SmartTVType.UNKNOWN, ConnectionType.WIFI, "", "", "", null));
    }

    @Override
    public List<RemoteCommand> getSupportedCommands() {
        return supportedCommands;
    }

    @Override
    public void disconnect() {}

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public j9.i<Unit> sendWithDelay(long minutes, boolean muteAfter) {
        return j9.i.f();
    }

    @Override
    public j9.i<Unit> sendKeyCode(int keyCode) {
        return j9.i.f();
    }

    @Override
    public j9.i<Unit> sendCommand(RemoteCommand command) {
        return j9.i.f();
    }
}
