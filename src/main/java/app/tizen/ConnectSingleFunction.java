package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import app.net.PingCheck;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class ConnectSingleFunction<T, R> implements Function {
    public final WebOsTv connection;

    @Override
    public Object apply(Object obj) {
        if (((Long) obj) == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        String host = connection.metadata.ip;
        if (host != null) {
            Single single = Single.fromCallable(new PingCheck(host)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromCallable {\n  \u2026bserveOn(Schedulers.io())");
            return single;
        }
        Intrinsics.checkNotNullParameter(null, "ip");
        throw null;
    }

    public ConnectSingleFunction(WebOsTv webOsTv) {
        this.connection = webOsTv;
    }
}
