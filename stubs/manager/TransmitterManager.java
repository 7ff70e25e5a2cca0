/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package manager;

import android.content.Context;

import logging.Logger;
import transmit.Command;
import transmit.Transmitter;

/** Holds the transmitter the detection chose. */
public final class TransmitterManager {
    public final Context context;
    public final Logger logger;
    public Transmitter transmitter;

    public TransmitterManager(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    public void transmit(Command command) {
        transmitter.transmit(command);
    }
}
