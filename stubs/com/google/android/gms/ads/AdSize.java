/*
 * Stand-in for the banner sizes of the mobile ads SDK (see AdView), in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** An anchored banner as wide as given, its height a sixth of that, 50 dp at least and 90 dp at most. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored here, while the SDK sizes the banner for the device's screen.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }
}
