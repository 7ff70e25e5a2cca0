/*
 * Tests the infrared path: remotes built from Pronto code strings become ControllableDevices
 * through CompositeDeviceFactory and InfraRedDeviceFactory, and their keys reach
 * ConsumerIrManager. ShadowBlaster takes the manager's place where a test's @Config names it,
 * recording every transmission in a static queue that the tests poll. RemoteDetector gets several
 * remotes and yes or no answers, and must narrow them to the one whose code worked. Without the
 * shadow, InfraRedService must report no transmitter.
 */
package app.remote.ir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.net.DeviceFactory;
import app.resources.ControllableDevice;
import devices.CompositeDeviceFactory;
import pl.com.obralio.dci.domain.Device;
import pl.com.obralio.dci.domain.DeviceType;
import pl.com.obralio.dci.domain.InfraRedParams;
import pl.com.obralio.dci.domain.Remote;
import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.RemoteKey;
import pl.com.obralio.dci.domain.RemoteWithKeys;

@RunWith(RobolectricTestRunner.class)
public class InfraRedTest {
    /** The phone's IR blaster: records each transmission as the carrier frequency followed by the pattern. */
    @Implements(ConsumerIrManager.class)
    public static class ShadowBlaster {
        /**
         * Static because Robolectric creates the shadow instances itself; nothing here clears the
         * queue, so each test polls every transmission it causes.
         */
        public static final BlockingQueue<List<Integer>> sent = new LinkedBlockingQueue<>();

        /**
         * An empty __constructor__ keeps the manager's real constructor from running under
         * Robolectric.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected boolean hasIrEmitter() {
            return true;
        }

        @Implementation
        protected void transmit(int carrierFrequency, int[] pattern) {
            // A transmission is stored as one list, carrier first and then the pattern, so a whole
            // send compares with a single assertEquals.
            List<Integer> transmission = new ArrayList<>(List.of(carrierFrequency));
            for (int value : pattern) {
                transmission.add(value);
            }
            sent.add(transmission);
        }
    }

    /** A Pronto code at 38 kHz (divisor 0x006D) whose last burst is n cycles long. */
    private static String pronto(int n) {
        // Every code has the same header and first bursts; only the last four hex digits vary,
        // e.g. pronto(0x40) ends in 0040 and pronto(1) in 0001.
        return String.format("0000 006D 0000 0002 0156 00AB 0015 %04X", n);
    }

    /** A remote whose keys POWER, VOLUME_UP, MUTE, KEY_1, MENU (then OK if given) send the codes of these numbers. */
    private static RemoteWithKeys remote(long id, int... codes) {
        // Codes map to these commands by position, so at most six codes fit; the key id is id * 10
        // + i, e.g. remote 2's third key gets 22.
        RemoteCommand[] commands = {RemoteCommand.POWER, RemoteCommand.VOLUME_UP, RemoteCommand.MUTE, RemoteCommand.KEY_1,
                RemoteCommand.MENU, RemoteCommand.OK};
        List<RemoteKey> keys = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            keys.add(new RemoteKey(id * 10 + i, id, commands[i], pronto(codes[i])));
        }
        RemoteWithKeys remote = new RemoteWithKeys();
        remote.setRemote(new Remote("remote-" + id, LocalDateTime.now(), LocalDateTime.now(), false, id, 1L));
        remote.setDevice(new Device(DeviceType.TV, "Remote " + id));
        remote.setKeys(keys);
        return remote;
    }

    private static InfraRedDeviceFactory infraRedDeviceFactory() {
        return new InfraRedDeviceFactory(new InfraRedService(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(shadows = ShadowBlaster.class)
    public void remoteFromProntoCodesTransmitsCarrierAndPatternInMicroseconds() throws Exception {
        // Both the infrared and the network factory go to the composite, and InfraRedParams must
        // land on the infrared one.
        ControllableDevice device = new CompositeDeviceFactory(infraRedDeviceFactory(), new DeviceFactory(RuntimeEnvironment.getApplication()))
                .create(new InfraRedParams(remote(1, 0x40, 2, 3, 4, 5)), false);

        device.sendKey(RemoteCommand.POWER);
        // 1000000 / (0x6D * 0.241246) = 38028 Hz; 0x156, 0xAB, 0x15, 0x40 cycles at that carrier, in microseconds.
        assertEquals(List.of(38028, 8993, 4497, 552, 1683), ShadowBlaster.sent.poll(10, TimeUnit.SECONDS));
        // getAvailableKeys does not keep the keys' insertion order: MUTE comes before VOLUME_UP
        // here.
        assertEquals(List.of(RemoteCommand.POWER, RemoteCommand.MUTE, RemoteCommand.VOLUME_UP, RemoteCommand.KEY_1, RemoteCommand.MENU),
                device.getAvailableKeys());

        // A key with two frames sends them in turn, whatever keys are pressed between.
        RemoteWithKeys twoFrames = remote(2, 1);
        // A "|" in the code string separates the key's frames; setKeys replaces the single key
        // that remote(2, 1) made.
        twoFrames.setKeys(List.of(new RemoteKey(21, 2, RemoteCommand.POWER, pronto(1) + "|" + pronto(2)),
                new RemoteKey(22, 2, RemoteCommand.VOLUME_UP, pronto(3) + "|" + pronto(4))));
        ControllableDevice alternating = new CompositeDeviceFactory(infraRedDeviceFactory(), new DeviceFactory(RuntimeEnvironment.getApplication()))
                .create(new InfraRedParams(twoFrames), false);
        List<List<Integer>> sent = new ArrayList<>();
        // The assertions only require each key's first and second sends to differ, not which frame
        // comes first.
        for (RemoteCommand key : List.of(RemoteCommand.POWER, RemoteCommand.VOLUME_UP, RemoteCommand.POWER, RemoteCommand.VOLUME_UP)) {
            alternating.sendKey(key);
            sent.add(ShadowBlaster.sent.poll(10, TimeUnit.SECONDS));
        }
        assertNotEquals(sent.get(0), sent.get(2));
        assertNotEquals(sent.get(1), sent.get(3));
    }

    @Test
    public void withoutBlasterNoTransmitterIsDetected() {
        // No shadow is configured here, so the manager Robolectric provides answers, and
        // InfraRedService must read that as no transmitter.
        assertFalse(new InfraRedService(RuntimeEnvironment.getApplication()).hasTransmitter());
    }

    @Test
    @Config(shadows = ShadowBlaster.class)
    public void detectorNarrowsCandidatesByAnswers() {
        // first has six codes, so its sixth key, OK, sends code 7, the code that second and third
        // send as POWER.
        RemoteWithKeys first = remote(1, 1, 2, 3, 4, 5, 7);
        RemoteWithKeys second = remote(2, 7, 8, 9, 10, 11);
        RemoteWithKeys third = remote(3, 7, 12, 13, 14, 15);
        // The list is passed as second, third, first, yet the first status shows first, so the
        // detector does not simply start from the head of the list.
        RemoteDetector detector = new RemoteDetector("TV", infraRedDeviceFactory(), List.of(second, third, first));
        List<RemoteDetector.Status> statuses = new ArrayList<>();
        // statuses.get(0) relies on the status stream delivering a current status as soon as it is
        // subscribed.
        detector.getStatus().subscribe(statuses::add);
        assertEquals(first, statuses.get(0).getRemote());

        detector.didItWork(false);
        // The second remote's POWER worked: the first remote sends that code too (as OK), the third as POWER.
        detector.didItWork(true);
        RemoteDetector.Status status = statuses.get(statuses.size() - 1);
        // The count stays 3 after the yes, and the next key asked for is VOLUME_UP, tried on
        // remote 1's device.
        assertEquals(3, status.getRemoteCount());
        assertEquals(RemoteCommand.VOLUME_UP, status.getKeyToDetect());
        assertEquals(1, status.getDevice().remoteId);

        // One more no and then a yes leave a single candidate, which must be second, with SUCCESS
        // as the status.
        detector.didItWork(false);
        detector.didItWork(true);
        status = statuses.get(statuses.size() - 1);
        assertEquals(RemoteDetector.StatusId.SUCCESS, status.getId());
        assertEquals(second, status.getRemote());
        // The one remote left is the first of one, and its codes are the ones sent.
        assertEquals(0, status.getRemoteNumber());
        assertEquals(1, status.getRemoteCount());
        assertEquals(2, status.getDevice().remoteId);
    }
}
