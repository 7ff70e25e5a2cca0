/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package pattern;

import infrared.DetectedType;

/** The pattern form a transmitter takes: microseconds, cycles, or packed strings. */
public enum ConverterType {
    INTERVALS, CYCLES, COMMA, COMMA_EVEN;

    /** ConsumerIrManager takes microseconds; with no blaster nothing is sent, so any form does. */
    public static ConverterType from(DetectedType type) {
        return INTERVALS;
    }
}
