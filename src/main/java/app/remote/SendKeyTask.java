/*
 * Deferred key press queued by TizenTV.sendKey. When the command queue runs it, it serializes the
 * request that was prepared earlier to JSON and sends it over the TV's connection.
 */
package app.remote;

import app.net.TvConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lombok.SneakyThrows;

final class SendKeyTask extends Lambda<Unit> implements Function0<Unit> {
    final TizenMessage request;
    final TizenTV tv;

    SendKeyTask(TizenTV tv, TizenMessage request) {
        super(0);
        this.tv = tv;
        this.request = request;
    }

    @Override
    @SneakyThrows
    public Unit invoke() {
        TvConnection connection = this.tv.connection;
        // The connection is read when the task runs, not when it was queued. If the connection is
        // null at that moment, the key is dropped without error.
        if (connection != null) {
            String json = this.tv.objectMapper.writeValueAsString(this.request);
            Intrinsics.checkExpressionValueIsNotNull(json, "objectMapper.writeValueAsString(request)");
            connection.send(json);
        }
        return Unit.INSTANCE;
    }
}
