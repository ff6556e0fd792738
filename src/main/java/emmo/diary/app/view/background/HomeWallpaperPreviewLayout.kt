/*
 * Frame layout that clips its own drawing, and its children's, to a rounded rectangle. The corner
 * radius is read once from index 0 of the styled attributes and defaults to 0, which gives square
 * corners. The clip path is rebuilt in onSizeChanged so it always matches the current bounds.
 */
package emmo.diary.app.view.background

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import app.StyleableAttrs

class HomeWallpaperPreviewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val clipPath: Path
    private val cornerRadius: Float

    init {
        clipPath = Path()
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs, 0, 0)
        cornerRadius = a.getDimension(
            0,
            0f
        )
        a.recycle()
    }

    override fun draw(canvas: Canvas) {
        // Restoring in finally keeps the clip from leaking onto the parent's canvas even if a
        // child's draw throws.
        val restoreCount = canvas.save()
        try {
            canvas.clipPath(clipPath)
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(
                0f,
                0f,
                w.toFloat(),
                h.toFloat()
            ),
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
    }
}
