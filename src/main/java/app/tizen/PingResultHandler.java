package app.tizen;

import android.util.Log;

import app.resources.DisconnectedEvent;

public final class PingResultHandler<T> implements n9.d_2 {
    public final WebOsTv connection;

    @Override
    public void a(Object obj) {
        Boolean bool = (Boolean) obj;
        StringBuilder builder = new StringBuilder("Ping ");
        builder.append(this.connection.metadata.host);
        builder.append(": ");
        builder.append(bool);
        Log.d("TizenTV", builder.toString());

        if (this.connection.connected && !bool) {
            this.connection.publishEvent(new DisconnectedEvent("general"));

            l9.c pinger = this.connection.pinger;
            if (pinger != null) {
                pinger.a();
            }
        }
    }

    public PingResultHandler(WebOsTv webOsTv) {
        this.connection = webOsTv;
    }
}
