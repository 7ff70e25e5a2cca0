/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package pattern;

/** A signal's values in one unit at a carrier frequency (base, in Hz), convertible to the other unit. */
public final class SignalPattern {
    public final PatternUnit unit;
    public final int base;
    public final int[] values;

    public SignalPattern(PatternUnit unit, int base, int[] values) {
        this.unit = unit;
        this.base = base;
        this.values = values;
    }

    public int[] valuesIn(PatternUnit target) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            if (target == unit) {
                result[i] = values[i];
            } else if (target == PatternUnit.Intervals) {
                result[i] = (int) Math.round(values[i] * 1000000.0 / base);
            } else {
                result[i] = (int) Math.round(values[i] * base / 1000000.0);
            }
        }
        return result;
    }
}
