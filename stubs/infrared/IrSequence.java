/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package infrared;

import transmit.Command;

/** An IR signal one remote key sends. */
public abstract class IrSequence extends Command {
    protected IrSequence(int frequency, Object pattern) {
        super(frequency, pattern);
    }
}
