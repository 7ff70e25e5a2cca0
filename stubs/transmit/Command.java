/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package transmit;

/** One IR signal: the carrier frequency in Hz and the pattern in the form the transmitter takes. */
public class Command {
    public final int frequency;
    public final Object pattern;

    public Command(int frequency, Object pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
