/*
 * Maps each tick of the TV's ping interval to a fresh Single that runs a PingCheck callable
 * against the TV's IP on the io scheduler. The tick value is only null-checked.
 */
package app.remote;

import app.net.PingCheck;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class PingFunction implements Function<Long, Single<Boolean>> {
    public final TizenTV tv;

    public PingFunction(TizenTV tizenTV) {
        this.tv = tizenTV;
    }

    @Override
    public Single<Boolean> apply(Long tick) {
        Intrinsics.checkParameterIsNotNull(tick, "it");
        String ip = this.tv.metadata.ip;
        // The callable does not run here; it runs each time flatMapSingle subscribes to the
        // returned Single.
        Single ping = Single.fromCallable(new PingCheck(ip)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull(ping, "Single.fromCallable {\n  \u2026bserveOn(Schedulers.io())");
        return ping;
    }
}
