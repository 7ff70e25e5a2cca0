package app.tizen;

import ia.s_2;

import app.net.ClientListener;
import app.net.TlsWebSocketClient;

import pl.com.obralio.dci.domain.RemoteCommand;

public final class TextSender extends ta.j_2 implements sa.a {
    public final String text;
    public final WebOsTv owner;

    @Override
    public Object invoke() {
        // Reads the connection when run, so text queued before connecting goes to whichever
        // connection exists then, or is dropped.
        ClientListener connection = this.owner.connection;
        if (connection != null) {
            String text = this.text;
            ta.i.a(text, "text");
            ((TlsWebSocketClient) connection).debugLog(text);
        }

        return s_2.a;
    }

    public TextSender(String text, WebOsTv owner, RemoteCommand command) {
        super(0);
        this.text = text;
        this.owner = owner;
    }
}
