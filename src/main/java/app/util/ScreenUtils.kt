/*
 * Reports the full physical screen size in pixels, using window metrics on Android R and later and
 * the display's real metrics before that.
 */
package app.util

import android.content.Context
import android.os.Build
import android.view.WindowManager

object ScreenUtils {

    /** The full screen size in pixels, as [width, height]. */
    @JvmStatic
    fun screenSize(context: Context): IntArray {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // currentWindowMetrics bounds cover the whole window area, system bars included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            return intArrayOf(bounds.width(), bounds.height())
        }
        // Before R, getRealMetrics gives the real display size, without subtracting the system
        // decorations.
        val metrics = android.util.DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
