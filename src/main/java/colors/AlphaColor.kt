package colors

import androidx.core.graphics.ColorUtils
import app.diary.ui.BlendMode
import kotlin.math.roundToInt

/** The theme's dark colour at [alpha] (0..1) opacity, for overlays that dim a screen. */
fun alphaColor(alpha: Double): Int =
    ColorUtils.setAlphaComponent(BlendMode.DARKEN.resolveColor(), (alpha.coerceIn(0.0, 1.0) * 255).roundToInt())
