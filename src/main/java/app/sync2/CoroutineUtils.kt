package app.sync2

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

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

    /**
     * Drops taps on [view] that come within [intervalMs] of the last accepted one. It filters
     * touches, so the view's own click listener stays as set.
     */
    @JvmStatic
    fun throttleClicks(view: View, intervalMs: Long) {
        var last = 0L
        view.setOnTouchListener { _, event ->
            if (event.actionMasked != MotionEvent.ACTION_UP) return@setOnTouchListener false
            val now = SystemClock.elapsedRealtime()
            if (now - last < intervalMs) {
                event.action = MotionEvent.ACTION_CANCEL
                false
            } else {
                last = now
                false
            }
        }
    }
}
