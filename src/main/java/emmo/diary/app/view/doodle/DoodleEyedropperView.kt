package emmo.diary.app.view.doodle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Shows a snapshot of the doodle canvas over [anchorView]; a tap picks the colour under the
 * finger and hands it to [onColorPicked].
 */
class DoodleEyedropperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
    var anchorView: View? = null
    var onColorPicked: ((Int) -> Unit)? = null

    fun clear() {
        bitmap = null
        anchorView = null
    }

    /** The snapshot is drawn where the anchor sits on screen. */
    private fun offset(): IntArray {
        val own = IntArray(2).also { getLocationInWindow(it) }
        val anchor = IntArray(2).also { anchorView?.getLocationInWindow(it) ?: getLocationInWindow(it) }
        return intArrayOf(anchor[0] - own[0], anchor[1] - own[1])
    }

    override fun onDraw(canvas: Canvas) {
        val image = bitmap ?: return
        val off = offset()
        canvas.drawBitmap(image, off[0].toFloat(), off[1].toFloat(), null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = bitmap ?: return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val off = offset()
            val x = event.x.toInt() - off[0]
            val y = event.y.toInt() - off[1]
            if (x in 0 until image.width && y in 0 until image.height) {
                onColorPicked?.invoke(image.getPixel(x, y))
            }
        }
        return true
    }
}
