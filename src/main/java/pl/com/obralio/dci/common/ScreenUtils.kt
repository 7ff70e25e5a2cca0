/*
 * Computes the default display's width in dp by dividing its width in pixels by the density.
 */
@file:JvmName("ScreenUtils")

package pl.com.obralio.dci.common

import android.util.DisplayMetrics
import android.view.WindowManager

/** The width of the screen in dp, which the banner ads are sized to. */
fun WindowManager.screenWidth(): Int {
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    defaultDisplay.getMetrics(metrics)
    // toInt truncates: 1080 px at density 2.625 is 411.43, which becomes 411.
    return (metrics.widthPixels / metrics.density).toInt()
}
