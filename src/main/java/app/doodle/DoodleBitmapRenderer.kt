/*
 * Replays the owner's painted strokes onto a bitmap through a canvas that is translated, then
 * scaled, and clipped to the outline bitmap inset by edgePaddingPx; drawUntil walks paintedList
 * incrementally.
 */
package app.doodle

import android.graphics.Bitmap
import android.graphics.Canvas

internal class DoodleBitmapRenderer(
    val owner: DoodleView,
    val bitmap: Bitmap,
    val scaleX: Float,
    scaleY: Float,
    val translateX: Float,
    val translateY: Float
) {
    val canvas = Canvas(bitmap)
    var count = 0

    init {
        // Translating before scaling keeps the offset in unscaled bitmap pixels.
        canvas.translate(translateX, translateY)
        canvas.scale(scaleX, scaleY)
        val edgePaddingPx = owner.edgePaddingPx
        canvas.clipRect(
            edgePaddingPx,
            edgePaddingPx,
            owner.outlineBitmap.width - edgePaddingPx,
            owner.outlineBitmap.height - edgePaddingPx
        )
    }

    /**
     * count persists, so repeated calls draw only strokes added since the last call.
     * targetCount must not exceed paintedList.size.
     */
    fun drawUntil(targetCount: Int) {
        while (count < targetCount) {
            PaintData.draw(owner.paintedList[count], canvas)
            count++
        }
    }
}
