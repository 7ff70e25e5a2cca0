/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package transmit;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import logging.Logger;

/** Sends signals (carrier frequency, pattern in microseconds) through the phone's IR blaster. */
public class Transmitter {
    public final Context context;
    public final Logger logger;
    private ConsumerIrManager manager;

    public Transmitter(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    public void start() {
        prepare();
    }

    public void prepare() {
        manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    public void transmit(Command command) {
        manager.transmit(command.frequency, (int[]) command.pattern);
    }
}
