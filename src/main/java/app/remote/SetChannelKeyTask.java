/*
 * One key of a setChannel sequence. When the queue runs it, it translates the command, wraps it in
 * a remote-control message, serializes it and sends it on the TV's connection. Nothing is sent if
 * no connection exists.
 */
package app.remote;

import app.net.TvConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lombok.SneakyThrows;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class SetChannelKeyTask extends Lambda<Unit> implements Function0<Unit> {
    public final RemoteCommand command;
    public final TizenTV tv;

    public SetChannelKeyTask(RemoteCommand command, TizenTV tv) {
        super(0);
        this.command = command;
        this.tv = tv;
    }

    @Override
    @SneakyThrows
    public Unit invoke() {
        // The SendKey arguments match those in sendKey, so channel digits go out in the same
        // message shape as single key presses.
        TizenMessage request = new TizenMessage<>("ms.remote.control", new SendKey(this.tv.translateCommand(this.command), null, null, null, 14));
        TizenTV tizenTV = this.tv;
        TvConnection connection = tizenTV.connection;
        if (connection != null) {
            String json = tizenTV.objectMapper.writeValueAsString(request);
            Intrinsics.checkExpressionValueIsNotNull(json, "objectMapper.writeValueAsString(req)");
            connection.send(json);
        }
        return Unit.INSTANCE;
    }
}
