/*
 * Handles each ping result for a WebOsTv, logging every result under the TizenTV tag together with
 * the TV's ip. When the TV is marked connected and the ping reports it unreachable, a
 * DisconnectedEvent("general") is published and the pinger subscription is disposed, so one failed
 * ping ends pinging. A result while the TV is not connected is only logged.
 */
package app.tizen;

import android.util.Log;

import app.resources.DisconnectedEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class PingResultHandler implements Consumer {
    public final WebOsTv tv;

    @Override
    public void accept(Object value) {
        Boolean reachable = (Boolean) value;
        StringBuilder builder = new StringBuilder("Ping ");
        builder.append(this.tv.metadata.ip);
        builder.append(": ");
        builder.append(reachable);
        Log.d("TizenTV", builder.toString());

        if (this.tv.connected && !reachable) {
            this.tv.publishEvent(new DisconnectedEvent("general"));

            Disposable pinger = this.tv.pinger;
            if (pinger != null) {
                pinger.dispose();
            }
        }
    }

    public PingResultHandler(WebOsTv webOsTv) {
        this.tv = webOsTv;
    }
}
