package app.doodle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.export.ExportSource

/**
 * Replays a drawing stroke by stroke for the process video: frame n shows the first n strokes
 * over [emptyColor], clipped inside [edgePadding], with the tinted outline [bitmap] on top.
 */
class FrameRenderer(
    val bitmap: Bitmap,
    val paints: List<PaintData>,
    val edgePadding: Int,
    val emptyColor: Int,
) : ExportSource {

    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    /** One frame for the empty canvas, then one per stroke. */
    val frameCount: Int get() = paints.size + 1

    fun renderFrame(index: Int, target: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)): Bitmap {
        val canvas = Canvas(target)
        canvas.drawColor(emptyColor)
        val save = canvas.save()
        canvas.clipRect(edgePadding, edgePadding, width - edgePadding, height - edgePadding)
        for (i in 0 until index.coerceIn(0, paints.size)) PaintData.draw(paints[i], canvas)
        canvas.restoreToCount(save)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        return target
    }

    override fun close() {
        if (!bitmap.isRecycled) bitmap.recycle()
    }
}
