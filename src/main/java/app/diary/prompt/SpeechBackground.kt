/*
 * Draws a rounded speech-bubble body with a triangular tail pointing up from its top edge, all in
 * one paint. Sizes scale with the unit given at construction, and a tail-height strip at the top
 * of bounds is left for the tail. The controller writes tailOffset and paint.color and
 * invalidates; draw clamps the tail so it stays on the straight part of the top edge.
 */
package app.diary.prompt

import app.diary.ui.BlendMode
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.max

internal class SpeechBackground(private val unit: Float) : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BlendMode.LIGHTEN.resolveColor() }
    var tailOffset = 20f

    override fun draw(canvas: Canvas) {
        // E.g. unit 2 gives a 14px tail and 32px corner radius.
        val tailHeight = 7 * unit
        val radius = 16 * unit
        canvas.drawRoundRect(0f, tailHeight, bounds.width().toFloat(), bounds.height().toFloat(), radius, radius, paint)
        val minimumTailInset = radius
        // max keeps the range valid on narrow bubbles, e.g. width 40 with radius 32 pins the tail
        // at 32.
        val maximumTailInset = max((bounds.width() - radius), minimumTailInset)
        val tailCenter = tailOffset.coerceIn(minimumTailInset, maximumTailInset)
        val tail = Path()
        // The base sits one pixel below the body's top edge so the triangle overlaps the body.
        tail.moveTo(tailCenter - tailHeight, tailHeight + 1)
        tail.lineTo(tailCenter, 0f)
        tail.lineTo(tailCenter + tailHeight, tailHeight + 1)
        tail.close()
        canvas.drawPath(tail, paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(filter: ColorFilter?) { paint.colorFilter = filter }
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
