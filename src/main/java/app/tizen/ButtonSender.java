/*
 * Queued task that sends one button press, the text "type:button", a newline, "name:" plus the
 * button name, then two newlines, on the websocket it was given at construction, even if the owner
 * has since replaced its mouse connection.
 */
package app.tizen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.java_websocket.client.WebSocketClient;

public final class ButtonSender extends Lambda implements Function0 {
    public final String buttonName;
    public final TvSocket socket;

    @Override
    public Object invoke() {
        TvSocket socket = this.socket;
        // For example, button "5" gives the frame type:button, name:5, followed by a blank line.
        String message = new StringBuilder("type:button\nname:").append(this.buttonName).append("\n\n").toString();
        ((WebSocketClient) socket).send(message);
        return Unit.INSTANCE;
    }

    public ButtonSender(String buttonName, TvSocket socket) {
        super(0);
        this.buttonName = buttonName;
        this.socket = socket;
    }
}
