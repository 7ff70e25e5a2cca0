/*
 * Points DiscoveryService at one TV object at a time by writing its host and SSDP port into the
 * default shared preferences under SSDP_TARGET. It then takes the first discovered device whose IP
 * matches that TV and checks the type and name the service reported. discover closes the TV
 * through try-with-resources and always stops discovery, so each call leaves nothing running for
 * the next.
 */
package discovery;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.net.DeviceMetadata;
import pl.com.obralio.dci.domain.SmartTVType;
import standin.tv.PhilipsStandIn;
import standin.tv.StandInTv;
import standin.tv.TizenStandIn;
import standin.tv.WebOsStandIn;

/** Discovery pointed at each stand-in TV finds it and tells its type by its open ports. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryServiceTest {
    private static DeviceMetadata discover(StandInTv tv) throws Exception {
        // try (tv) closes the passed TV even when discovery times out or throws.
        try (tv) {
            // commit writes synchronously, so the target is stored before the DiscoveryService
            // below is constructed.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(DiscoveryService.SSDP_TARGET, tv.host + ":" + tv.ssdpPort()).commit();
            DiscoveryService discovery = new DiscoveryService(RuntimeEnvironment.getApplication());
            try {
                // Filtering by IP skips any other device the service reports; blockingFirst fails
                // with a timeout error if no match appears within 20 seconds.
                return discovery.startDiscovering().filter(found -> found.ip.equals(tv.host)).timeout(20, TimeUnit.SECONDS).blockingFirst();
            } finally {
                discovery.stopDiscovering();
            }
        }
    }

    @Test
    public void findsEachStandInWithItsType() throws Exception {
        DeviceMetadata tizen = discover(new TizenStandIn(StandInTv.randomLoopbackAddress()));
        assertEquals(SmartTVType.TIZEN, tizen.type);
        assertEquals("Stand-in Tizen TV", tizen.name);
        assertEquals(SmartTVType.WEBOS, discover(new WebOsStandIn(StandInTv.randomLoopbackAddress())).type);
        assertEquals(SmartTVType.PHILIPS_API, discover(new PhilipsStandIn(StandInTv.randomLoopbackAddress())).type);
    }
}
