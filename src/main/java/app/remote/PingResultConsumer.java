/*
 * Receives each ping result from the TV's 15-second pinger and logs it. A failed ping while
 * connected publishes a general disconnect and disposes the pinger, which stops further pings.
 */
package app.remote;

import android.util.Log;

import app.resources.DisconnectedEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class PingResultConsumer implements Consumer<Boolean> {
    public final TizenTV tv;

    public PingResultConsumer(TizenTV tizenTV) {
        this.tv = tizenTV;
    }

    @Override
    public void accept(Boolean reachable) {
        Log.d("TizenTV", "Ping " + this.tv.metadata.ip + ": " + reachable);
        // A failed ping while already disconnected is only logged.
        if (this.tv.connected && !reachable.booleanValue()) {
            this.tv.publishEvent(new DisconnectedEvent("general"));
            Disposable pinger = this.tv.pinger;
            if (pinger != null) {
                pinger.dispose();
            }
        }
    }
}
