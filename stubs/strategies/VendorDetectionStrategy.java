/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package strategies;

import detection.DetectionStrategy;
import detection.Detector;
import infrared.DetectedType;

/** A vendor's own IR interface, whose SDK is not had here: it finds nothing. */
public abstract class VendorDetectionStrategy implements DetectionStrategy {
    @Override
    public boolean isApplicable(Detector detector) {
        return false;
    }

    @Override
    public DetectedType getType() {
        return DetectedType.Undefined;
    }
}
