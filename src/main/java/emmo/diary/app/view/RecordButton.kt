package emmo.diary.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/**
 * Hold-to-record button: pressing starts a recording, releasing stops it. While held, sliding the
 * finger up reports a zoom percentage (0 at the press point, 1 one button height above it).
 */
class RecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnRecordStateChangedListener {
        fun onRecordStart()

        fun onRecordStop()

        fun onZoom(percentage: Float)
    }

    private var listener: OnRecordStateChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var recording = false
    private var downY = 0f

    fun setOnRecordStateChangedListener(listener: OnRecordStateChangedListener?) {
        this.listener = listener
    }

    /** Back to the idle look; a running recording is not reported as stopped. */
    fun reset() {
        recording = false
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                recording = true
                invalidate()
                listener?.onRecordStart()
            }
            MotionEvent.ACTION_MOVE -> if (recording && height > 0) {
                listener?.onZoom(((downY - event.y) / height).coerceIn(0f, 1f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (recording) {
                recording = false
                invalidate()
                listener?.onRecordStop()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val r = min(width, height) / 2f
        paint.color = Color.WHITE
        canvas.drawCircle(width / 2f, height / 2f, r, paint)
        paint.color = Color.parseColor("#F44336")
        // The red core shrinks to a smaller dot while recording.
        canvas.drawCircle(width / 2f, height / 2f, if (recording) r * 0.5f else r * 0.8f, paint)
    }
}
