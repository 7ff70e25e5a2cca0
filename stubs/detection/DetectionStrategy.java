/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package detection;

import infrared.DetectedType;

/** One way to find an IR blaster; the first that applies decides the transmitter. */
public interface DetectionStrategy {
    boolean isApplicable(Detector detector);

    DetectedType getType();
}
