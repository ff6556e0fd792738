/*
 * Holds one stroke: a plain path drawn with its own paint or, when beadCellSize is positive,
 * points drawn as filled squares of that size. drawUpTo can stop after a given number of points,
 * and draw renders them all. Both derived paints are built lazily on first use.
 */
package app.doodle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import emmo.diary.app.model.DoodlePoint

/** Stores a stroke/bead drawing command. */
data class PaintData(
        val paint: Paint,
        var path: Path,
        val pointList: ArrayList<DoodlePoint>,
        val beadCellSize: Float
) {
    private val strokePaint = lazy {
        Paint(paint).apply {
            style = Paint.Style.STROKE
            // A white outline drawn behind existing pixels via DST_OVER; Android 5.0 and 5.1 get
            // width 3 instead of 1.
            strokeWidth = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) 3f else 1f
            color = Color.WHITE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            isAntiAlias = true
        }
    }

    private val beadPaint = lazy {
        Paint().apply {
            style = Paint.Style.FILL
            color = paint.color
            isAntiAlias = true
        }
    }

    val isBeaded: Boolean
        get() = beadCellSize > 0f

    fun drawUpTo(canvas: Canvas, pointCount: Int) {
        if (!isBeaded) {
            canvas.drawPath(path, paint)
            return
        }
        val cellHalfSize = beadCellSize / 2f
        val endIndex = if (pointCount > pointList.size) pointList.size else pointCount
        for (index in 0 until endIndex) {
            val point = pointList[index]
            // Edges round to the nearest 1/1024: for x=10.3 and half 2, 8.3*1024=8499.2 rounds to
            // 8499, giving about 8.2998.
            val left = Math.rint(((point.x - cellHalfSize) * 1024f).toDouble()).toFloat() / 1024f
            val top = Math.rint(((point.y - cellHalfSize) * 1024f).toDouble()).toFloat() / 1024f
            val right = Math.rint(((point.x + cellHalfSize) * 1024f).toDouble()).toFloat() / 1024f
            val bottom = Math.rint(((point.y + cellHalfSize) * 1024f).toDouble()).toFloat() / 1024f
            canvas.drawRect(left, top, right, bottom, beadPaint.value)
            // The outline is skipped when the stroke's paint has a transfer mode.
            if (paint.xfermode == null) {
                canvas.drawRect(left, top, right, bottom, strokePaint.value)
            }
        }
    }

    companion object {
        @JvmStatic
        fun draw(paintData: PaintData, canvas: Canvas) {
            paintData.drawUpTo(canvas, paintData.pointList.size)
        }
    }
}
