/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package logging;

import android.util.Log;

/** Logs to Android's log under one tag. */
public final class TaggedLogger implements Logger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
