/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package strategies;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import detection.DetectionStrategy;
import detection.Detector;
import infrared.DetectedType;

/** Android's own IR interface: applies when ConsumerIrManager reports an emitter. */
public final class LastDetectionStrategy implements DetectionStrategy {
    @Override
    public boolean isApplicable(Detector detector) {
        ConsumerIrManager manager = (ConsumerIrManager) detector.context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return manager != null && manager.hasIrEmitter();
    }

    @Override
    public DetectedType getType() {
        return DetectedType.ConsumerIr;
    }
}
