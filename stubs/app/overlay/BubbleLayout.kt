// Replacement for HappyBubble's BubbleLayout: a frame that draws a rounded bubble with a pointer
// ("look") on one side; a tap outside the bubble body reaches the edge listener.
package app.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** The side the bubble's pointer sits on. */
enum class LookDirection { LEFT, TOP, RIGHT, BOTTOM }

/** Told when a tap lands outside the bubble body. */
interface OverlayListener {
    fun onDismiss()
}

class BubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.WHITE }
    private val path = Path()
    private val body = RectF()
    private var look = LookDirection.BOTTOM
    private var lookPosition = 0
    private var bubblePadding = (8 * density).toInt()
    private val lookLength = (8 * density).toInt()
    private val radius = 8 * density
    private var shadowRadius = 0f
    private var edgeListener: OverlayListener? = null

    /** Width of the pointer's base, in pixels. */
    val lookWidth: Int = (14 * density).toInt()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        refreshLook()
    }

    fun setLook(direction: LookDirection) {
        look = direction
    }

    /** Offset of the pointer's base from the bubble's left (or top) edge. */
    fun setLookPosition(position: Int) {
        lookPosition = position
        invalidate()
    }

    fun setBubblePadding(padding: Int) {
        bubblePadding = padding
        refreshLook()
    }

    fun setBubbleColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setShadowColor(color: Int) {
        shadowRadius = 4 * density
        paint.setShadowLayer(shadowRadius, 0f, 0f, color)
        invalidate()
    }

    fun setOnClickEdgeListener(listener: OverlayListener?) {
        edgeListener = listener
    }

    /** Makes room for the pointer on its side and redraws. */
    fun refreshLook() {
        val edge = shadowRadius.toInt()
        setPadding(
            bubblePadding + edge + if (look == LookDirection.LEFT) lookLength else 0,
            bubblePadding + edge + if (look == LookDirection.TOP) lookLength else 0,
            bubblePadding + edge + if (look == LookDirection.RIGHT) lookLength else 0,
            bubblePadding + edge + if (look == LookDirection.BOTTOM) lookLength else 0,
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val edge = shadowRadius
        body.set(edge, edge, width - edge, height - edge)
        when (look) {
            LookDirection.LEFT -> body.left += lookLength
            LookDirection.TOP -> body.top += lookLength
            LookDirection.RIGHT -> body.right -= lookLength
            LookDirection.BOTTOM -> body.bottom -= lookLength
        }
        path.reset()
        path.addRoundRect(body, radius, radius, Path.Direction.CW)
        val vertical = look == LookDirection.TOP || look == LookDirection.BOTTOM
        val span = if (vertical) body.width() else body.height()
        val start = lookPosition.toFloat().coerceIn(radius, (span - radius - lookWidth).coerceAtLeast(radius))
        when (look) {
            LookDirection.TOP -> triangle(body.left + start, body.top, body.left + start + lookWidth, body.top, body.left + start + lookWidth / 2f, body.top - lookLength)
            LookDirection.BOTTOM -> triangle(body.left + start, body.bottom, body.left + start + lookWidth, body.bottom, body.left + start + lookWidth / 2f, body.bottom + lookLength)
            LookDirection.LEFT -> triangle(body.left, body.top + start, body.left, body.top + start + lookWidth, body.left - lookLength, body.top + start + lookWidth / 2f)
            LookDirection.RIGHT -> triangle(body.right, body.top + start, body.right, body.top + start + lookWidth, body.right + lookLength, body.top + start + lookWidth / 2f)
        }
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    private fun triangle(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        val tip = Path()
        tip.moveTo(x1, y1)
        tip.lineTo(x2, y2)
        tip.lineTo(x3, y3)
        tip.close()
        path.op(tip, Path.Op.UNION)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && !body.contains(event.x, event.y)) {
            edgeListener?.onDismiss()
        }
        return super.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
    }
}
