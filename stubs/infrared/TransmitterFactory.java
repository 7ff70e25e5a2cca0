/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package infrared;

import android.content.Context;

import app.infrared.UndefinedTransmitter;
import logging.Logger;
import transmit.Transmitter;

public final class TransmitterFactory {
    private TransmitterFactory() {
    }

    public static Transmitter create(DetectedType type, Context context, Logger logger) {
        return type == DetectedType.ConsumerIr ? new Transmitter(context, logger) : new UndefinedTransmitter(context, logger);
    }
}
