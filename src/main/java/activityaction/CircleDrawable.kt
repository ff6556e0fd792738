/*
 * Draws a filled circle in an opaque version of a cover color, optionally ringed by a thin dark
 * outline, with every size scaled from a 44-unit square to the drawable's bounds.
 */
package activityaction

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.codec.CoverColor

internal class CircleDrawable (
    val outlined: Boolean,
    val tint: CoverColor
) : Drawable() {
    /**
     * Alpha and color filters are ignored.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun draw(canvas: Canvas) {
        // The shorter side sets the scale so the circle fits; for 88 by 132 bounds the scale is 2,
        // giving radius 28.
        val scale = Math.min(bounds.width(), bounds.height()) / DIAMETER
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // ORing in a full alpha byte makes the fill opaque even when the tint carries no alpha.
        paint.color = COLOR_OPAQUE or tint.rgb
        canvas.drawCircle(
            bounds.exactCenterX(), bounds.exactCenterY(),
            RADIUS * scale, paint
        )
        if (outlined) {
            paint.color = COLOR_OUTLINE
            paint.style = Paint.Style.STROKE
            // The ring at radius 18 plus half of a 1.5 stroke stays inside the 22-unit half-width.
            paint.strokeWidth = STROKE_PX * scale
            canvas.drawCircle(
                bounds.exactCenterX(), bounds.exactCenterY(),
                OUTLINE_RADIUS * scale, paint
            )
        }
    }

    companion object {
        // Sizes are given for a 44-unit square and scaled to the bounds
        private const val DIAMETER = 44f
        private const val RADIUS = 14f
        private const val OUTLINE_RADIUS = 18f
        private const val STROKE_PX = 1.5f
        private const val COLOR_OPAQUE = 0xFF000000.toInt()
        private const val COLOR_OUTLINE = 0xFF393939.toInt()
    }
}
