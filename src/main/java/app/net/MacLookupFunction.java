/*
 * Maps a reachability result to a deferred MAC address lookup for one IP address.
 */
package app.net;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * After a ping has put the host in the neighbour table, looks up its MAC address ("" if unknown).
 */
public final class MacLookupFunction implements Function<Boolean, Single<String>> {
    public final String ipAddress;

    public MacLookupFunction(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public Single<String> apply(Boolean reachable) {
        // The flag is not read; fromCallable runs the lookup anew for each subscriber.
        return Single.fromCallable(new MacAddressLookup(this));
    }
}
