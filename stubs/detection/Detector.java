/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package detection;

import android.content.Context;

import logging.Logger;

/** What the detection strategies look at. */
public final class Detector {
    public final Context context;
    public final Logger logger;

    public Detector(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }
}
