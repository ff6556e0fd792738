/*
 * Draws an HSV picker: a rounded panel where x is saturation and y is value for the current hue,
 * above a hue bar whose thumb spans 0 to 360 degrees. All picker state lives in the hsv array.
 * onSizeChanged must lay out the rectangles and build the gradient shaders first, because onDraw
 * and onTouchEvent do nothing while a rectangle is empty. A press picks a drag target, each touch
 * step rewrites hsv, and each hue change rebuilds the panel shader before the listener receives
 * the new opaque color.
 */
package app.colorpicker

import android.annotation.SuppressLint
import app.util.HashUtils
import app.task.AppUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

class HsvColorPickerView(context: Context) :
    View(context, null, 0) {

    var colorListener: ((Int) -> Unit)? = null

    /**
     * Set on press to the area being dragged (HUE or PANEL) and cleared on release or cancel;
     * while it is null, the touch is ignored.
     */
    var dragMode: EmojiTab? = null

    /**
     * Holds hue in degrees from 0 to 360, then saturation and value from 0 to 1; it starts at
     * fully saturated, full-value red.
     */
    val hsv = floatArrayOf(0.0f, 1.0f, 1.0f)

    val density = resources.displayMetrics.density

    /**
     * Also serves as the thumb's inset from each edge in drawThumb and as extra hit area below the
     * panel in onTouchEvent.
     */
    val topMargin = 13f * density
    val thumbRadius = 10f * density
    val cornerRadius = 8f * density

    val panelRect = RectF()
    val hueRect = RectF()
    val hueStripRect = RectF()

    val panelHuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val panelShadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val hueBarPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val thumbFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val thumbRingPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 3f * density
        }

    val thumbShadowPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x66000000
            style = Paint.Style.STROKE
            strokeWidth = 1f * density
        }

    /**
     * Always fully opaque, because HsvConverter fixes alpha at 255.
     */
    val currentColor: Int
        get() = HsvConverter.hsvToColor(hsv)

    fun setColor(color: Int) {
        val targetArgb = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color))

        // Compares RGB only, so a color equal to the one shown, whatever its alpha, leaves hue and
        // saturation untouched and skips the redraw.
        if (targetArgb == currentColor) return

        val newHsv = FloatArray(3)
        Color.colorToHSV(color, newHsv)

        // Grays report saturation 0 with hue 0, and black reports value 0. So hue is only replaced
        // for a saturated color, and saturation only when value is above 0. For example,
        // setColor(Color.BLACK) gives (0, 0, 0): only value changes, and the hue thumb and the
        // panel's x position stay where they were.
        if (newHsv[1] > 0f) hsv[0] = newHsv[0]
        if (newHsv[2] > 0f) hsv[1] = newHsv[1]
        hsv[2] = newHsv[2]

        // The panel's right edge is the pure hue, so its shader is rebuilt whenever the hue may
        // have changed.
        updatePanelShader()
        invalidate()
    }

    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
        this.colorListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val left = paddingLeft.toFloat()
        val right = (w - paddingRight).toFloat()
        val bottom = (h - paddingBottom).toFloat()

        // The panel ends 60dp above the bottom, the hue strip fills the bottom 44dp as the touch
        // area, and the visible 30dp bar is centered inside that strip.
        val panelBottomExtra = 60f * density
        panelRect.set(
            left,
            paddingTop + topMargin,
            right,
            bottom - panelBottomExtra
        )

        val hueStripHeight = 44f * density
        hueStripRect.set(
            paddingLeft.toFloat(),
            bottom - hueStripHeight,
            (w - paddingRight).toFloat(),
            bottom
        )

        val barHeight = 30f * density
        val barCenterY = hueStripRect.centerY()
        hueRect.set(
            left,
            barCenterY - barHeight / 2f,
            right,
            barCenterY + barHeight / 2f
        )

        // When there is no room, the shaders stay unset; onDraw and onTouchEvent check the same
        // rectangles and do nothing.
        if (panelRect.isEmpty || hueRect.isEmpty) return

        // A vertical transparent-to-black overlay; drawn over the white-to-hue gradient, it
        // darkens toward the bottom, so value falls from 1 at the top to 0.
        panelShadePaint.shader = LinearGradient(
            0f, panelRect.top,
            0f, panelRect.bottom,
            Color.TRANSPARENT,
            Color.BLACK,
            Shader.TileMode.CLAMP
        )

        // The bar's rounded ends have radius hueCap, so the gradient runs between points hueCap
        // inside each edge and the caps show solid red. The thumb math in onDraw and
        // updateFromTouch uses the same inset; for example, with density 2 the bar is 60px tall,
        // giving a hueCap of 30.
        val hueCap = min(hueRect.height() / 2f, hueRect.width() / 2f)
        val hueGradientStart = hueRect.left + hueCap
        val hueGradientEnd = hueRect.right - hueCap
        hueBarPaint.shader = LinearGradient(
            hueGradientStart, 0f,
            hueGradientEnd, 0f,
            intArrayOf(
                Color.RED,
                Color.YELLOW,
                Color.GREEN,
                Color.CYAN,
                Color.BLUE,
                Color.MAGENTA,
                Color.RED
            ),
            null,
            Shader.TileMode.CLAMP
        )

        // Rebuilt here because panelRect has just changed.
        updatePanelShader()
    }

    fun updatePanelShader() {
        if (panelRect.isEmpty) return

        // A horizontal white-to-full-hue gradient: saturation 0 at the left edge and 1 at the
        // right.
        panelHuePaint.shader = LinearGradient(
            panelRect.left,
            0f,
            panelRect.right,
            0f,
            Color.WHITE,
            HsvConverter.hsvToColor(floatArrayOf(hsv[0], 1f, 1f)),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (panelRect.isEmpty || hueRect.isEmpty) return

        canvas.drawRoundRect(panelRect, cornerRadius, cornerRadius, panelHuePaint)
        // The shade paint is drawn after the hue paint so the dark overlay lands on top.
        canvas.drawRoundRect(panelRect, cornerRadius, cornerRadius, panelShadePaint)
        canvas.drawRoundRect(
            hueRect,
            hueRect.height() / 2f,
            hueRect.height() / 2f,
            hueBarPaint
        )

        // Saturation maps linearly across the panel width.
        val panelX = panelRect.left + panelRect.width() * hsv[1]
        val panelY = HashUtils.invertScale(1f, hsv[2], panelRect.height(), panelRect.top)

        drawThumb(
            canvas = canvas,
            bounds = panelRect,
            x = panelX,
            y = panelY,
            color = currentColor
        )

        val hueCap = min(hueRect.height() / 2f, hueRect.width() / 2f)
        // Hue maps onto the bar between its caps. For example, on a 300px bar with hueCap 30, hue
        // 180 gives 30 + 180 × 240 / 360 = 150px from the left, which is the middle.
        val hueThumbX = hueRect.left + hueCap + hsv[0] * (hueRect.width() - hueCap * 2f) / 360f

        drawThumb(
            canvas = canvas,
            bounds = hueRect,
            x = hueThumbX,
            y = hueRect.centerY(),
            color = HsvConverter.hsvToColor(floatArrayOf(hsv[0], 1f, 1f))
        )
    }

    fun drawThumb(
        canvas: Canvas,
        bounds: RectF,
        x: Float,
        y: Float,
        color: Int
    ) {
        // The limits passed to coerceInFloat sit topMargin inside the bounds, or half the size
        // when the bounds are smaller, so the minimum never exceeds the maximum.
        val xInset = min(topMargin, bounds.width() / 2f)
        val yInset = min(topMargin, bounds.height() / 2f)

        val cx = AppUtils.coerceInFloat(
            target = x,
            minimumValue = bounds.left + xInset,
            maximumValue = bounds.right - xInset
        )
        val cy = AppUtils.coerceInFloat(
            target = y,
            minimumValue = bounds.top + yInset,
            maximumValue = bounds.bottom - yInset
        )

        thumbFillPaint.color = color

        // Draws a fill in the given color, a white ring over it, then a thin dark outline 2dp
        // further out.
        canvas.drawCircle(cx, cy, thumbRadius, thumbFillPaint)
        canvas.drawCircle(cx, cy, thumbRadius, thumbRingPaint)
        canvas.drawCircle(
            cx,
            cy,
            thumbRadius + 2f * density,
            thumbShadowPaint
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || panelRect.isEmpty || hueRect.isEmpty) {
            return false
        }

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragMode = when {
                    // The hue strip is tested first. The panel area spans the padded width from
                    // the top padding down to topMargin below the panel, so touches slightly
                    // outside the panel still drag it.
                    hueStripRect.contains(event.x, event.y) -> EmojiTab.HUE
                    event.x in paddingLeft.toFloat()..(width - paddingRight).toFloat() &&
                        event.y in paddingTop.toFloat()..(panelRect.bottom + topMargin) -> EmojiTab.PANEL
                    else -> null
                }

                // Returning false on the press declines the whole gesture, so its moves and
                // release are not delivered here.
                if (dragMode == null) {
                    return false
                }

                // Keeps a scrolling parent from taking over the drag; this is released again on up
                // or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)

                updateFromTouch(
                    event.x,
                    event.y
                )

                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragMode == null) return false
                updateFromTouch(
                    event.x,
                    event.y
                )
                true
            }
            MotionEvent.ACTION_UP -> {
                if (dragMode == null) return false
                // The release point is applied before the drag ends.
                updateFromTouch(
                    event.x,
                    event.y
                )
                dragMode = null

                parent?.requestDisallowInterceptTouchEvent(false)
                super.performClick()

                true
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture keeps the last value reached and reports nothing further.
                dragMode = null
                parent?.requestDisallowInterceptTouchEvent(false)
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    fun updateFromTouch(x: Float, y: Float) {
        // With no drag target, nothing changes and the listener isn't called.
        when (dragMode ?: return) {
            EmojiTab.PANEL -> {
                hsv[1] = AppUtils.coerceInFloat(
                    (x - panelRect.left) / panelRect.width(),
                    0f,
                    1f
                )
                // y is inverted so the top of the panel is value 1 and the bottom is 0; both
                // fractions are passed to coerceInFloat with bounds 0 and 1.
                hsv[2] = AppUtils.coerceInFloat(
                    1f - (y - panelRect.top) / panelRect.height(),
                    0f,
                    1f
                )
            }
            EmojiTab.HUE -> {
                val hueCap = min(hueRect.height() / 2f, hueRect.width() / 2f)
                val hueRange = hueRect.width() - 2f * hueCap

                // A bar no wider than its two caps has no hue range; returning here also skips the
                // listener and the redraw.
                if (hueRange <= 0f) return

                // The fraction between the caps scales to degrees: a touch at the left cap gives 0
                // and one at the right cap gives 360.
                hsv[0] = AppUtils.coerceInFloat(
                    (x - hueRect.left - hueCap) / hueRange,
                    0f,
                    1f
                ) * 360f

                updatePanelShader()
            }
        }

        // Fires on each press, move and release step of a drag.
        colorListener?.invoke(currentColor)
        invalidate()
    }

    /**
     * Reports the click as handled.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
