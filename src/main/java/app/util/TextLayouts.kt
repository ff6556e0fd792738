package app.util

import android.os.Build
import android.widget.TextView

object TextLayouts {
    /** Readies a text view for a software snapshot: no force-dark recolouring, and no shadow unless the style is kept. */
    @JvmStatic
    fun applySnapshotStyle(view: TextView, styleEnabled: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) view.isForceDarkAllowed = false
        if (!styleEnabled) view.setShadowLayer(0f, 0f, 0f, 0)
    }
}
