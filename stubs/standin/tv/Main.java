/*
 * Starts the stand-in TVs (not real TVs) for a try by hand: Tizen on 127.0.0.2, webOS on 127.0.0.3,
 * Philips on 127.0.0.4, each on its set's ports, and prints where each answers an SSDP search.
 * Runs until stopped.
 */
package standin.tv;

public final class Main {
    public static void main(String[] args) throws Exception {
        StandInTv[] tvs = {new TizenStandIn("127.0.0.2"), new WebOsStandIn("127.0.0.3"), new PhilipsStandIn("127.0.0.4")};
        for (StandInTv tv : tvs) {
            System.out.println(tv.name + " at " + tv.host + ", SSDP target " + tv.host + ":" + tv.ssdpPort());
        }
        while (true) {
            Thread.sleep(1000);
            for (StandInTv tv : tvs) {
                for (String item; (item = tv.received.poll()) != null; ) {
                    System.out.println(tv.name + " got " + item);
                }
            }
        }
    }
}
