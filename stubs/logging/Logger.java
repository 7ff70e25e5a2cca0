/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package logging;

public interface Logger {
    void error(String message, Throwable error);
}
