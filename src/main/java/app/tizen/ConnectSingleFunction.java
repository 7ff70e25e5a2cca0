package app.tizen;

import app.net.PingCheck;

public final class ConnectSingleFunction<T, R> implements n9.e {
    public final WebOsTv connection;

    @Override
    public Object a(Object obj) {
        if (((Long) obj) == null) {
            ta.i.a("it");
            throw null;
        }
        String host = connection.metadata.host;
        if (host != null) {
            j9.p_2 single = j9.p_2.a(new PingCheck(host)).b(ea.b.b()).a(ea.b.b());
            ta.i.a(single, "Single.fromCallable {\n  \u2026bserveOn(Schedulers.io())");
            return single;
        }
        ta.i.a("ip");
        throw null;
    }

    public ConnectSingleFunction(WebOsTv webOsTv) {
        this.connection = webOsTv;
    }
}
