/*
 * Bundles a Paint, a Path and a DoodlePoint list; draw renders that path with that paint.
 */
package emmo.diary.app.model

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

data class PaintData(var mPaint: Paint, var mPath: Path, var mPointList: List<DoodlePoint> = ArrayList()) {
    fun draw(canvas: Canvas) = canvas.drawPath(mPath, mPaint)
}
