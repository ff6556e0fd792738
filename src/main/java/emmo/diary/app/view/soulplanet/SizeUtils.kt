package emmo.diary.app.view.soulplanet

import android.content.Context

object SizeUtils {
    /** Density-independent pixels to whole pixels, rounded; 100dp at density 3 gives 300. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
