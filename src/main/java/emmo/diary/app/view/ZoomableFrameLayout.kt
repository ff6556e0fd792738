/*
 * Lays out its children at a fixed base size and draws them scaled by scaleFactor. onMeasure takes
 * the base size from the first non-zero measure specs and measures children at exactly that size.
 * It then reports base size times scaleFactor as its own size, so a scrolling parent sees the
 * zoomed extent. Children are placed in unscaled coordinates, while dispatchDraw scales the canvas
 * and dispatchTouchEvent and hitTest divide coordinates by the scale, so drawing and input stay
 * aligned. setScale changes the zoom and triggers both a new measure and a redraw.
 */
package emmo.diary.app.view

import app.task.AppUtils
import app.util2.CommonUtils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class ZoomableFrameLayout(context: Context, attrs: AttributeSet?) :
    PalWorldOverflowLayout(context, attrs, 0) {
    /**
     * Unscaled content size, fixed by the first onMeasure that sees a non-zero spec size. Later
     * measures never change it, and 0 means not yet known.
     */
    var baseWidth = 0
        private set
    var baseHeight = 0
        private set
    /**
     * Bounds applied to the requested value in setScale. ZoomableScrollView replaces them with its
     * fit and limit scales on every refit.
     */
    var minScale: Float = 1.0f
    var maxScale: Float = 3.0f
    /**
     * Assigning this directly neither relayouts nor redraws, unlike setScale. At exactly 1.0 the
     * canvas and event transforms are skipped.
     */
    var scaleFactor: Float = 1.0f

    /**
     * Tests against the unscaled base rectangle, so callers must pass coordinates already divided
     * by the scale.
     */
    override fun hitTestSelf(x: Float, y: Float): Boolean {
        return x >= 0 && y >= 0 && x < this.baseWidth && y < this.baseHeight
    }

    // hit-test children in unscaled coordinates
    override fun hitTest(x: Float, y: Float): Boolean {
        val scale = this.scaleFactor
        // Example: at scale 2 a point at (300, 100) is tested as (150, 50).
        return super.hitTest(x / scale, y / scale)
    }


    override fun dispatchDraw(canvas: Canvas) {
        if (scaleFactor == 1.0f) {
            super.dispatchDraw(canvas)
            return
        }
        // Save and restore keep the scale from affecting anything drawn on the same canvas after
        // this view.
        canvas.save()
        canvas.scale(scaleFactor, scaleFactor)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (scaleFactor == 1.0f) {
            return super.dispatchTouchEvent(ev)
        }
        // A copy is transformed so the caller's event keeps its coordinates, and the copy is
        // recycled after children handle it. Example: at scale 1.5 a touch at (300, 150) reaches
        // children as (200, 100).
        val touchEvent: MotionEvent = MotionEvent.obtain(ev)
        touchEvent.transform(Matrix().apply {
            setScale(1.0f / scaleFactor, 1.0f / scaleFactor)
        })
        val handled = super.dispatchTouchEvent(touchEvent)
        touchEvent.recycle()
        return handled
    }

    /**
     * Bounds the request by minScale and maxScale through AppUtils.coerceInFloat. force re-applies
     * an unchanged value so a layout pass still runs, which the scroll view needs after changing
     * the bounds.
     */
    fun setScale(scale: Float, force: Boolean) {
        val clamped: Float = AppUtils.coerceInFloat(scale, minScale, maxScale)
        if (!force && clamped == scaleFactor) {
            return
        }
        scaleFactor = clamped
        // requestLayout is needed because the measured size depends on scaleFactor.
        requestLayout()
        invalidate()
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val baseWidth = this.baseWidth
        val baseHeight = this.baseHeight
        if (baseWidth > 0 && baseHeight > 0) {
            val count = childCount
            var i = 0
            while (i < count) {
                val v = getChildAt(i)
                if (v.visibility != View.GONE) {
                    val w = v.measuredWidth
                    val h = v.measuredHeight
                    // Every child's params must be MarginLayoutParams or this cast throws. Params
                    // without gravity are placed at start/top.
                    val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                    val flp: FrameLayout.LayoutParams? = lp as? FrameLayout.LayoutParams
                    val gravity: Int = if (flp != null) {
                        flp.gravity
                    } else {
                        Gravity.START or Gravity.TOP
                    }
                    val hGravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
                    val left = when (hGravity) {
                        // Example: base width 400, child 100, leftMargin 10, rightMargin 0 gives
                        // 150 + 10 = 160.
                        Gravity.CENTER_HORIZONTAL -> {
                            ((baseWidth - w) / 2) + lp.leftMargin - lp.rightMargin
                        }

                        Gravity.RIGHT, Gravity.END -> {
                            baseWidth - w - lp.rightMargin
                        }

                        else -> {
                            // default to LEFT/START
                            lp.leftMargin
                        }
                    }
                    val vGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
                    val top = when (vGravity) {
                        Gravity.CENTER_VERTICAL -> {
                            ((baseHeight - h) / 2) + lp.topMargin - lp.bottomMargin
                        }

                        Gravity.BOTTOM -> {
                            baseHeight - h - lp.bottomMargin
                        }

                        else -> {
                            // default TOP or unspecified
                            lp.topMargin
                        }
                    }
                    v.layout(left, top, left + w, top + h)
                }
                i++
            }
            return
        }
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        if (this.baseWidth == 0) {
            this.baseWidth = width
        }
        if (this.baseHeight == 0) {
            this.baseHeight = height
        }
        // Children always get exact base-size specs, whatever the incoming specs or zoom.
        measureChildren(
            View.MeasureSpec.makeMeasureSpec(baseWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(baseHeight, View.MeasureSpec.EXACTLY)
        )
        // Example: base 400 x 600 at scale 1.5 reports about 600 x 900.
        setMeasuredDimension(
            CommonUtils.roundFloat(this.baseWidth * scaleFactor),
            CommonUtils.roundFloat(this.baseHeight * scaleFactor)
        )
    }
}
