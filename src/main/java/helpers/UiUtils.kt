package helpers

import android.graphics.drawable.GradientDrawable
import app.ui2.BackgroundStyles

/** Colours and shapes the game screens paint with. */
object UiUtils {
    /** The fill colour of the current page background. */
    @JvmStatic
    fun pageBackgroundColor(): Int = BackgroundStyles.current().color

    /** A [color] rectangle with [radius] px corners. */
    @JvmStatic
    fun roundedRect(radius: Int, color: Int): GradientDrawable =
        GradientDrawable().apply { setColor(color); cornerRadius = radius.toFloat() }
}
