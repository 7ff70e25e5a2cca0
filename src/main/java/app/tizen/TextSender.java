/*
 * Queued task that sends prebuilt JSON text on the owner's control connection as that field stands
 * when the task runs; if the connection is null at that moment the text is dropped without any
 * error.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.net.TvConnection;
import app.net.TlsWebSocketClient;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class TextSender extends Lambda implements Function0 {
    public final String text;
    public final WebOsTv owner;

    @Override
    public Object invoke() {
        TvConnection connection = this.owner.connection;
        if (connection != null) {
            String text = this.text;
            // A null text fails here with an exception at run time, so nothing is sent.
            Intrinsics.checkExpressionValueIsNotNull(text, "text");
            ((TlsWebSocketClient) connection).sendIfOpen(text);
        }

        return Unit.INSTANCE;
    }

    public TextSender(String text, WebOsTv owner, RemoteCommand command) {
        super(0);
        this.text = text;
        this.owner = owner;
    }
}
