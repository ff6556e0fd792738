package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Shows one printed notebook sheet: [pageDrawer] paints it, shifted by [offsetX]/[offsetY] and
 * zoomed by [scale]. [columns] x [rows] is the page grid of the sheet being shown.
 */
class NotebookSheetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    var columns = 1
    var rows = 1
    var pageDrawer: ((Canvas) -> Any?)? = null
    var scale = 1f
    var offsetX = 0f
    var offsetY = 0f

    /** Redraws with the current drawer and transform. */
    fun refresh() = invalidate()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawer = pageDrawer ?: return
        canvas.save()
        canvas.translate(offsetX, offsetY)
        canvas.scale(scale, scale)
        drawer(canvas)
        canvas.restore()
    }
}
