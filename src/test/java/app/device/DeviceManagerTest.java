/*
 * Checks that DeviceManagerFactoryImpl turns a room's stored smart TV into a connected TizenTV and
 * writes back the token the TV issues. The DeviceStore here is an in-test object: getDevices
 * always returns one Tizen TV at a random loopback host. updateSmartTV records each write as a
 * "deviceId mac clientId" string in a queue the test polls.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.net.DeviceFactory;
import app.remote.TizenTV;
import app.remote.ir.InfraRedDeviceFactory;
import app.remote.ir.InfraRedService;
import app.resources.ControllableDevice;
import devices.CompositeDeviceFactory;
import io.reactivex.Observable;
import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.ControllableDeviceParams;
import pl.com.obralio.dci.domain.SmartTVDevice;
import pl.com.obralio.dci.domain.SmartTVParams;
import pl.com.obralio.dci.domain.SmartTVType;
import standin.tv.StandInTv;
import standin.tv.TizenStandIn;

/** The room's stored smart TV becomes the current device, connects, and the token it is issued is stored. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    @Test
    public void buildsTheRoomsDeviceConnectsAndStoresItsToken() throws Exception {
        String host = StandInTv.randomLoopbackAddress();
        BlockingQueue<String> stored = new LinkedBlockingQueue<>();
        DeviceStore store = new DeviceStore() {
            @Override
            public Observable<List<ControllableDeviceParams>> getDevices(long roomId) {
                // roomId is passed through, so the TV belongs to whatever room the factory asks
                // for.
                return Observable.just(List.of(new SmartTVParams(new SmartTVDevice(1L, roomId, SmartTVType.TIZEN, ConnectionType.WIFI,
                        "TV", "tv-1", host, "02:00:00:00:00:01", null))));
            }

            @Override
            public void updateSmartTV(String deviceId, String mac, String clientId) {
                // Null arguments become the text "null" in the joined string, which the expected
                // value relies on.
                stored.add(deviceId + " " + mac + " " + clientId);
            }
        };
        DeviceManagerFactory factory = new DeviceManagerFactoryImpl(store, new CompositeDeviceFactory(
                new InfraRedDeviceFactory(new InfraRedService(RuntimeEnvironment.getApplication())), new DeviceFactory(RuntimeEnvironment.getApplication())));

        try (TizenStandIn tv = new TizenStandIn(host)) {
            // The room id 7 is what reaches getDevices above.
            DeviceManager manager = factory.create(7L, true);
            List<ControllableDevice> devices = manager.devices.timeout(10, TimeUnit.SECONDS).blockingFirst();
            assertTrue(devices.get(0) instanceof TizenTV);
            // poll waits up to 10 seconds and returns null on timeout, which then fails the
            // equality below.
            String update = stored.poll(10, TimeUnit.SECONDS);
            // The expected write is "tv-1 null <token>": MAC null, and the client id is the first
            // token the server issued.
            assertEquals("tv-1 null " + tv.issuedTokens.iterator().next(), update);

            manager.dispose();
            // After dispose, the devices stream yields an empty list.
            assertEquals(List.of(), manager.devices.blockingFirst());
        }
    }
}
