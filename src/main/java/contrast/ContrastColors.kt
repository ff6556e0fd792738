package contrast

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.diary.ui.BlendMode
import app.reflect.ActivityNavigator

/**
 * Tints [lightPanels] with the theme's light tone and [darkPanels] with its dark tone, then colours
 * [texts] black or white, whichever contrasts with the tint of [textBackground].
 */
fun bindContrastColors(lightPanels: List<View>, darkPanels: List<View>, textBackground: View, texts: List<TextView>) {
    val light = ActivityNavigator.getBlendTint(BlendMode.LIGHTEN)
    val dark = ActivityNavigator.getBlendTint(BlendMode.DARKEN)
    lightPanels.forEach { it.backgroundTintList = ColorStateList.valueOf(light) }
    darkPanels.forEach { it.backgroundTintList = ColorStateList.valueOf(dark) }
    val behind = textBackground.backgroundTintList?.defaultColor ?: ActivityNavigator.getThemeColor()
    val textColor = if (ColorUtils.calculateLuminance(behind) < 0.5) Color.WHITE else Color.BLACK
    texts.forEach { it.setTextColor(textColor) }
}
