package common

import android.os.SystemClock
import android.view.View

/** Click listeners that ignore a second tap arriving within [INTERVAL_MS] of the last handled one. */
object ClickUtils {
    private const val INTERVAL_MS = 500L

    fun setOnClick(view: View, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL_MS) {
                last = now
                action(it)
            }
        }
    }
}
