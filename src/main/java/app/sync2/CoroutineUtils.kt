package app.sync2

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

object CoroutineUtils {
    /** Draws [view]'s text at [weight] (100..900); below API 28 only bold (600 and up) or normal. */
    @JvmStatic
    fun applyFontWeight(view: TextView, weight: Int) {
        val base = view.typeface
        view.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Typeface.create(base, weight, false)
        else Typeface.create(base, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
    }

    @JvmStatic
    fun setFontWeight(view: TextView, weight: Int) = applyFontWeight(view, weight)
}
