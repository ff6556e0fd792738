/*
 * Draws two randomly chosen icons orbiting a center point as if the circle were seen edge-on: each
 * icon moves left and right, growing and brightening as it comes to the front. A ValueAnimator
 * writes currentAngle, and onDraw places both icons 180 degrees apart from it. show() can delay
 * the appearance, and hide() cancels a pending show along with the spin. Attaching and detaching
 * reload and recycle the bitmaps and restart or stop the spin.
 */
package emmo.diary.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.util.TypedValue
import app.util.DensityUtils
import emmo.diary.app.R
import app.holder.AppLogger
import kotlin.math.cos
import kotlin.math.sin

class EmmoLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {
    private val iconResIds = intArrayOf(
        R.drawable.anil_acorn,
        R.drawable.anil_apple,
        R.drawable.anil_aloe,
        R.drawable.anil_bamboo,
        R.drawable.anil_beech,
        R.drawable.anil_ginkgo,
        R.drawable.anil_maple,
        R.drawable.anil_pine,
        R.drawable.anil_pumpkin,
        R.drawable.anil_beaver,
        R.drawable.anil_carrot
    )

    private val bitmaps: MutableList<Bitmap> = mutableListOf()

    private val camera = Camera()

    private val matrix = Matrix()

    var currentAngle = 0f

    private var spinAnimator: ValueAnimator? = null

    private val handler = Handler(Looper.getMainLooper())

    private val showRunnable = Runnable {
        showPending = false
        setVisibility(View.VISIBLE)
        startSpin()
    }

    var showPending = false

    var showDelayMillis: Long = 400
        set(value) {
            // Negative delays are stored as 0, which makes a default show() appear at once.
            field = if (value < 0) 0 else value
        }

    var iconSize: Float = DensityUtils.applyDimension(16, TypedValue.COMPLEX_UNIT_DIP)
        set(value) {
            field = value
            invalidate()
        }

    var orbitRadius: Float = DensityUtils.applyDimension(25, TypedValue.COMPLEX_UNIT_DIP)
        set(value) {
            field = value
            invalidate()
        }

    var duration: Long = 1200
        set(value) {
            field = value
            // A running spin is restarted so the new duration applies now; a stopped one picks it
            // up on its next startSpin().
            if (spinAnimator?.isRunning == true) {
                startSpin()
            }
        }

    init {
        visibility = View.GONE
        loadBitmaps()
    }

    // Picks two random icons to orbit
    fun loadBitmaps() {
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
        // Shuffling the indices and taking two gives two different icons out of the eleven. A
        // resource that fails to decode is skipped, and with fewer than two bitmaps onDraw draws
        // nothing.
        val indices = (iconResIds.indices).toMutableList()
        indices.shuffle()
        val selectedIndices = indices.take(2)
        selectedIndices.forEach { index ->
            val resId = iconResIds[index]
            val bitmap = BitmapFactory.decodeResource(resources, resId)
            if (bitmap != null) {
                bitmaps.add(bitmap)
            }
        }
    }

    fun show(delay: Long = showDelayMillis) {
        // Ignored while a show is already pending or the view is visible, so repeated calls
        // neither stack posts nor restart the spin.
        if (!showPending && visibility != VISIBLE) {
            if (delay <= 0)
                showRunnable.run()
            else {
                showPending = true
                handler.postDelayed(showRunnable, delay)
            }
        }
    }

    fun startSpin() {
        spinAnimator?.cancel()
        spinAnimator = ValueAnimator.ofFloat(360f, 0f).apply {
            duration = this@EmmoLoadingView.duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                currentAngle = animation.animatedValue as Float
                postInvalidateOnAnimation()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (this.bitmaps.size < 2) return
        val centerX = width / 2f
        val centerY = height / 2f
        val angle = currentAngle
        // The second icon sits opposite the first. For angle 30, angle2 is 210, giving y1 = 0.87
        // and y2 = -0.87, so icon 1 is drawn first and icon 0 over it.
        val angle2 = (angle + 180f) % 360f
        val y1 = cos(Math.toRadians(angle.toDouble())).toFloat()
        val y2 = cos(Math.toRadians(angle2.toDouble())).toFloat()
        // Draw the icon that is further back first
        if (y1 < y2) {
            drawIcon(canvas, this.bitmaps[0], angle, centerX, centerY)
            drawIcon(canvas, this.bitmaps[1], angle2, centerX, centerY)
        } else {
            drawIcon(canvas, this.bitmaps[1], angle2, centerX, centerY)
            drawIcon(canvas, this.bitmaps[0], angle, centerX, centerY)
        }
    }

    fun drawIcon(canvas: Canvas, bitmap: Bitmap, angle: Float, centerX: Float, centerY: Float) {
        val rad = Math.toRadians(angle.toDouble())
        val cos = cos(rad)
        val sin = sin(rad)
        val cosf = cos.toFloat()
        val sinf = sin.toFloat()
        val effectiveRadius = if (this.orbitRadius > 0) this.orbitRadius else width / 4f
        // baseScale fits the bitmap's longer side to iconSize, e.g. a 96 px bitmap with iconSize
        // 48 px gives 0.5.
        val baseScale = if (this.iconSize > 0) this.iconSize / maxOf(bitmap.width, bitmap.height) else 1f
        // cos acts as depth: at angle 0 the icon is in front at 1.2 times baseScale, and at 180 it
        // is behind at 0.6 times.
        val autoScale = 0.9f + 0.3f * cosf
        val finalScale = baseScale * autoScale
        canvas.save()
        matrix.reset()
        // Only x moves, by sin of the angle. At angle 90 the icon is a full radius right of
        // center, and at 0 and 180 it sits on the center.
        val x = centerX + effectiveRadius * sinf
        val y = centerY
        // The order matters: the bitmap is first centered on the origin, then scaled, then moved
        // to (x, y), so it scales about its own center.
        matrix.preTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        matrix.postScale(finalScale, finalScale)
        matrix.postTranslate(x, y)
        // Opacity runs from 153 behind (cos -1) to 255 in front (cos 1).
        val opacity = ((0.8f + 0.2f * cosf) * 255).toInt().coerceIn(0, 255)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.alpha = opacity
        canvas.drawBitmap(bitmap, matrix, paint)
        canvas.restore()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bitmaps.isEmpty()) {
            loadBitmaps()
        }
        if (visibility == VISIBLE) {
            startSpin()
        } else if (showPending) {
            handler.removeCallbacks(showRunnable)
            handler.postDelayed(showRunnable, showDelayMillis)
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the pending show and cancels the animator before detaching; visibility is kept.
        handler.removeCallbacks(showRunnable)
        spinAnimator?.cancel()
        spinAnimator = null
        super.onDetachedFromWindow()
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The 0.75 factor covers the largest icon, 1.2 × iconSize wide, whose half width is 0.6 ×
        // iconSize. For example, iconSize 16dp and orbitRadius 25dp give 74dp by 24dp before
        // padding.
        var desiredWidth = (2 * (iconSize * 0.75f + orbitRadius)).toInt()
        var desiredHeight = (iconSize * 1.5f).toInt()
        desiredWidth += paddingLeft + paddingRight
        desiredHeight += paddingTop + paddingBottom
        val width = resolveSize(desiredWidth, widthMeasureSpec)
        val height = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun hide() {
        // Cancelling the pending show first means a hide() during the delay keeps the view from
        // appearing at all.
        handler.removeCallbacks(showRunnable)
        showPending = false
        AppLogger.cache.v("EmmoLoadingView hide() called")
        setVisibility(View.GONE)
        spinAnimator?.cancel()
        spinAnimator = null
    }
}
