package app.tizen;

import android.util.Log;

import app.resources.DisconnectedEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class PingResultHandler<T> implements Consumer {
    public final WebOsTv connection;

    @Override
    public void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        StringBuilder builder = new StringBuilder("Ping ");
        builder.append(this.connection.metadata.ip);
        builder.append(": ");
        builder.append(bool);
        Log.d("TizenTV", builder.toString());

        if (this.connection.connected && !bool) {
            this.connection.publishEvent(new DisconnectedEvent("general"));

            Disposable pinger = this.connection.pinger;
            if (pinger != null) {
                pinger.dispose();
            }
        }
    }

    public PingResultHandler(WebOsTv webOsTv) {
        this.connection = webOsTv;
    }
}
