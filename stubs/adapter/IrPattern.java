/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package adapter;

import infrared.IrSequence;

/** A signal converted for the detected transmitter: numbers, or values packed as the transmitter wants them. */
public final class IrPattern extends IrSequence {
    public IrPattern(int frequency, int[] pattern) {
        super(frequency, pattern);
    }

    public IrPattern(int frequency, Object[] pattern) {
        super(frequency, pattern);
    }
}
