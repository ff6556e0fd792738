package app.util

import android.os.Build
import android.widget.TextView

object TextLayouts {
    /** Readies a text view for a software snapshot: no force-dark recolouring, and no shadow unless the style is kept. */
    @JvmStatic
    fun applySnapshotStyle(view: TextView, styleEnabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) view.isForceDarkAllowed = false
        if (!styleEnabled) view.setShadowLayer(0f, 0f, 0f, 0)
    }

    /** Switches [view] between bold and normal weight, keeping its typeface family. */
    @JvmStatic
    fun setBold(view: TextView, bold: Boolean) {
        view.setTypeface(android.graphics.Typeface.create(view.typeface, if (bold) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL))
    }
}
