/* Stand-in for the IR library the app imports (not served by any registry): written from the app's calls, it detects and transmits through Android's ConsumerIrManager. */
package strategies;

/** A vendor's own IR interface (tried in InfraRedService's order); it finds nothing here. */
public final class PrimaryDetectionStrategy extends VendorDetectionStrategy {
}
