/*
 * A ConstraintLayout card that paints its own filled rounded rectangle and punches a round hole
 * near the top center, with its children drawn above. The fill color, corner radius, hole radius
 * and hole padding come from styled attributes, with 16/10/10 dp defaults. onLayout places the
 * hole, and onDraw composites the shape in an offscreen layer.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.StyleableAttrs
import app.util2.AppUtils2

class StickerCardView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private var circleCenterX = 0f
    private var circleCenterY = 0f
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // DST_OUT erases whatever this paint covers from the layer, which creates the hole rather
        // than painting over it.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var cornerRadius = AppUtils2.dpToPx(16f).toFloat()
    private var circleRadius = AppUtils2.dpToPx(10f).toFloat()
    private var circlePadding = AppUtils2.dpToPx(10f).toFloat()
    private val path = Path()
    private val contentRect = RectF()

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.stickerCardView, 0, 0)
        try {
            fillPaint.color = array.getColor(0, Color.WHITE)
            cornerRadius = array.getDimension(1, AppUtils2.dpToPx(16f).toFloat())
            // The attribute indices are not in field order: index 3 is the hole radius and index 2
            // is the padding.
            circleRadius = array.getDimension(3, AppUtils2.dpToPx(10f).toFloat())
            circlePadding = array.getDimension(2, AppUtils2.dpToPx(10f).toFloat())
        } finally {
            array.recycle()
        }
        // A software layer and setWillNotDraw(false) are both needed here. Without
        // setWillNotDraw(false), a ViewGroup skips onDraw. The transparent background keeps only
        // the painted shape visible.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        // The hole is cut only within this layer. Restoring the layer composites the punched shape
        // onto the canvas, and the children then draw over it.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint)
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, clearPaint)
        canvas.restoreToCount(saveCount)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            contentRect.set(0f, 0f, width.toFloat(), height.toFloat())
            circleCenterX = width / 2f
            // The hole's top edge sits circlePadding below the top. With the defaults, its center
            // is 20 dp down, in the horizontal middle. The geometry is recomputed only when the
            // layout actually changes.
            circleCenterY = circlePadding + circleRadius
        }
    }

    /**
     * Only the fill color changes here. The corner radius and the hole keep their current values.
     */
    fun setCardBackgroundColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }
}
