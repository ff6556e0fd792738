/*
 * Shows one outline bitmap that is fitted to the view on layout and can then be pinched to zoom
 * and panned with the pinch focus. onSizeChanged computes the fitting scale, the lower zoom limit
 * and a horizontal centering offset. The gesture listener changes scale and translation, and
 * onDraw applies them as a translate followed by a scale. Every touch goes to the
 * TouchGestureDetector first.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import emmo.diary.app.constants.Outline
import emmo.diary.app.view.doodle.ScaleGestureDetectorApi27
import emmo.diary.app.view.doodle.TouchGestureDetector

// 可双指缩放、平移显示轮廓图的View
class CanvasDrawView(context: Context, attr: AttributeSet) : View(context, attr) {
    private var mBitmap: Bitmap? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private var mTouchGestureDetector: TouchGestureDetector? = null

    init {
        mPaint.apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 10f
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            isDither = true
        }

        setBackgroundColor(Color.TRANSPARENT)
        mBitmap = BitmapFactory.decodeResource(resources, Outline.OUTLINE_1.resId)
        val touchGestureDetector = TouchGestureDetector(context, object : TouchGestureDetector.OnTouchGestureListener() {
            // Clearing the last focus makes the first onScale of a gesture zoom without panning.
            // Without it, the pan would jump by the distance from where the previous gesture
            // ended.
            override fun onScaleBegin(mTouchGestureDetector: ScaleGestureDetectorApi27?): Boolean {
                mLastFocusX = null
                mLastFocusY = null
                return true
            }

            override fun onScaleEnd(mTouchGestureDetector: ScaleGestureDetectorApi27?) {
                super.onScaleEnd(mTouchGestureDetector)
            }

            var mLastFocusX: Float? = null
            var mLastFocusY: Float? = null

            var mTouchCenterX = 0f
            var mTouchCenterY = 0f
            var mRectF = RectF()

            // Pans by how far the focus point moved since the last call, then multiplies the scale
            // by the detector's incremental factor. For example, scale 1.0 with factors 1.1 and
            // then 1.1 gives 1.21.
            override fun onScale(mTouchDetector: ScaleGestureDetectorApi27?): Boolean {
                if (mTouchDetector != null) {
                    mTouchCenterX = mTouchDetector.focusX
                    mTouchCenterY = mTouchDetector.focusY
                }
                if (mLastFocusX != null && mLastFocusY != null) {
                    val dx: Float = mTouchCenterX - mLastFocusX!!
                    val dy: Float = mTouchCenterY - mLastFocusY!!
                    mBitmapTransX += dx
                    mBitmapTransY += dy
                }
                if (mTouchDetector != null) {
                    mBitmapScale *= mTouchDetector.scaleFactor
                }
                // Absolute zoom is clamped between the smaller of 1 and the fitted scale, and 5.
                if (mBitmapScale < mMinScale) {
                    mBitmapScale = mMinScale
                }
                if (mBitmapScale > 5F) {
                    mBitmapScale = 5F
                }
                invalidate()
                mLastFocusX = mTouchCenterX
                mLastFocusY = mTouchCenterY
                return true
            }

        })
        // 缩放判定的跨度阈值
        touchGestureDetector.setScaleSpanSlop(1)
        // 缩放的最小跨度
        touchGestureDetector.setScaleMinSpan(1)

        // 关闭长按
        touchGestureDetector.setIsLongPressEnabled(false)
        // 缩放后不再触发滚动
        touchGestureDetector.setIsScrollAfterScaled(false)
        mTouchGestureDetector = touchGestureDetector
    }

    /**
     * Declared after init, but only read in the size, touch and draw callbacks, which run after
     * construction has finished.
     */
    private var mBitmapScale = 1f
    private var mMinScale = 1f
    private var mBitmapTransX = 0f
    private var mBitmapTransY = 0f

    /**
     * Fits the bitmap inside the view using the larger of the bitmap-to-view ratios. A 500x2000
     * bitmap in a 1000x1000 view gives ratios 0.5 and 2, so the scale is 0.5 and the drawn width
     * is 250, and transX = 375 centres it. A bitmap smaller than the view gives a fitted scale
     * above 1, and mMinScale then stays at 1. The vertical offset is not changed here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val width = mBitmap?.width ?: 0
        val height = mBitmap?.height ?: 0

        val widthRatio = width.toFloat() * 1.0f / this.width
        val heightRatio = height.toFloat() * 1.0f / this.height
        val mBitmapRealWidth: Float
        val mBitmapRealHeight: Float
        if (widthRatio > heightRatio) {
            mBitmapScale = 1 / widthRatio
            mBitmapRealWidth = this.width.toFloat()
            mBitmapRealHeight = width * mBitmapScale
        } else {
            mBitmapScale = 1 / heightRatio
            mBitmapRealHeight = this.height.toFloat()
            mBitmapRealWidth = width * mBitmapScale
        }
        mMinScale = minOf(1F, mBitmapScale)
        mBitmapTransX = (this.width - mBitmapRealWidth) / 2f
        invalidate()
    }

    /**
     * The detector sees each event first; normal dispatch runs only when it reports the event as
     * not consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean{
        if (mTouchGestureDetector?.onTouchEvent(event) != true) {
            return super.dispatchTouchEvent(event)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Translation comes before scaling, so mBitmapTransX and mBitmapTransY are in view pixels
        // and do not depend on the zoom.
        canvas.translate(mBitmapTransX, mBitmapTransY)
        canvas.scale(mBitmapScale, mBitmapScale)
        mBitmap?.let {
            canvas.drawBitmap(it, 0F, 0F, null)
        }
    }
}
