/*
 * Queued task that sends the same button frame as ButtonSender, but reads the owner's mouse
 * connection only when invoked, so it uses whatever socket is current then and sends nothing if
 * there is none.
 */
package app.tizen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.java_websocket.client.WebSocketClient;

public final class LazyButtonSender extends Lambda implements Function0 {
    public final String buttonName;
    public final WebOsTv owner;

    @Override
    public Object invoke() {
        // Reading the socket at run time lets tasks queued before the pointer socket is replaced
        // reach the new one.
        TvSocket socket = WebOsTv.getMouseConnection(this.owner);
        if (socket != null) {
            String message = new StringBuilder("type:button\nname:").append(this.buttonName).append("\n\n").toString();
            ((WebSocketClient) socket).send(message);
        }

        return Unit.INSTANCE;
    }

    public LazyButtonSender(String buttonName, WebOsTv owner) {
        super(0);
        this.buttonName = buttonName;
        this.owner = owner;
    }
}
