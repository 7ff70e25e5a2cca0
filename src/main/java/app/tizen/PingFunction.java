/*
 * Rx mapping function that turns each tick into a ping of the TV's address. The ip is read on
 * every tick, so the ping follows whatever metadata.ip holds at that moment. The returned Single
 * does nothing until subscribed and then runs PingCheck on the io scheduler. A null tick or a
 * missing ip fails the null check instead of producing a ping.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import app.net.PingCheck;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class PingFunction implements Function {
    public final WebOsTv tv;

    @Override
    public Object apply(Object tick) {
        if (((Long) tick) == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        String host = tv.metadata.ip;
        if (host != null) {
            Single ping = Single.fromCallable(new PingCheck(host)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            Intrinsics.checkExpressionValueIsNotNull(ping, "Single.fromCallable {\n  \u2026bserveOn(Schedulers.io())");
            return ping;
        }
        Intrinsics.checkNotNullParameter(null, "ip");
        throw null;
    }

    public PingFunction(WebOsTv webOsTv) {
        this.tv = webOsTv;
    }
}
