/*
 * Every input that can change the drawn page leads into render(): setPage, setShowBookDepth, a
 * size change, and attaching without a bitmap. render() first fits the paper rectangle to the
 * view. It then starts one coroutine that hands renderPage the request number, the paper's pixel
 * size and a drawer that scales page units onto that size. onDraw only composes: it draws the
 * depth edges, then pageBitmap or a white sheet in its place, all under the current pan and zoom.
 * The zoom and pan fields are public, and this view is handed to the scale listener; a pan set
 * here is clamped on the next draw through zoomChanged.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.content.Page
import app.diary.ui.ActionDispatcher
import app.diary.ui.ZoomScaleListener
import app.diary.ui.renderPage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows one 420 x 595 notebook page, fitted into the view. The page is drawn off the main thread
 * (renderPage) into [pageBitmap]; with book depth on, stacked page edges show under the paper.
 * A pinch zooms 1..4x (ZoomScaleListener mode 0) and a drag pans while zoomed.
 */
class NotebookPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Incremented once per started render and passed along with it, so each request carries a
     * number newer than all earlier ones.
     */
    var renderVersion = 0
    var pageBitmap: Bitmap? = null
        set(value) {
            // Replacing the bitmap with a different instance, or with null, recycles the old one,
            // so nothing may keep drawing a bitmap after it has been replaced here. Assigning the
            // same instance again keeps it.
            if (field !== value) field?.recycle()
            field = value
        }
    var onRenderError: (() -> Unit)? = null
    var zoomScale = 1f
    var panX = 0f
    var panY = 0f
    /**
     * Set when the pan moves; the next onDraw clamps panX and panY and clears it.
     */
    var zoomChanged = false

    private var bookDepth = false
    private var page: Page? = null
    private var typeface: Typeface = Typeface.SERIF
    private val scope = MainScope()
    private val paper = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this, 0))
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Book depth takes 6dp from the available width and height. The paper is positioned without
     * that space, so the stacked edges fit to the right of it and below it.
     */
    private val depth get() = if (bookDepth) 6f * resources.displayMetrics.density else 0f

    fun setShowBookDepth(show: Boolean) {
        bookDepth = show
        // Depth changes the paper size, so the page is rendered again at the new pixel size.
        render()
    }

    fun setPage(page: Page, typeface: Typeface) {
        this.page = page
        this.typeface = typeface
        render()
    }

    /** Left edge of the drawn paper, in view coordinates (the spine a page turns around). */
    fun getPaperLeft(): Float {
        // The paper is laid out first, so the value matches the current size even before any draw.
        layoutPaper()
        return paper.left
    }

    private fun layoutPaper() {
        val d = depth
        val w = width - paddingLeft - paddingRight - d
        val h = height - paddingTop - paddingBottom - d
        // Worked example: content of 400 x 700 with no depth gives 400/420 ≈ 0.952 and 700/595 ≈
        // 1.176, so fit is 0.952. The paper is then 400 x 566.7 and sits 66.7 from the top. The
        // floor at 0 stops padding larger than the view from giving a negative size.
        val fit = min(w / 420f, h / 595f).coerceAtLeast(0f)
        val left = paddingLeft + (w - 420f * fit) / 2f
        val top = paddingTop + (h - 595f * fit) / 2f
        paper.set(left, top, left + 420f * fit, top + 595f * fit)
    }

    private fun render() {
        val page = page ?: return
        layoutPaper()
        val w = paper.width().roundToInt()
        val h = paper.height().roundToInt()
        // Before layout, or when the paper is under half a pixel, nothing starts; onSizeChanged
        // calls render again once there is room.
        if (w <= 0 || h <= 0) return
        val version = ++renderVersion
        // Only the scope's children are cancelled, so a render still running for an older request
        // stops. The scope itself stays usable for this launch and for later ones.
        scope.coroutineContext.cancelChildren()
        val pageDraw = ActionDispatcher(page, typeface, this, 1)
        scope.launch {
            renderPage(this, this@NotebookPageView, version, w, h) { canvas ->
                canvas.scale(w / 420f, h / 595f)
                pageDraw(canvas)
            }
        }
        // Redraws right away with the new layout, showing the old bitmap or a white sheet until a
        // new one is set.
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        render()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view re-attached with a bitmap keeps it; rendering starts again only when there is
        // none. This covers the case where detaching cancelled a render before it finished.
        if (pageBitmap == null) render()
    }

    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x; lastY = event.y
                // Once zoomed in, the parent is asked not to intercept, so a drag pans the page
                // instead of scrolling the parent. At 1x the parent may still take the gesture.
                parent?.requestDisallowInterceptTouchEvent(zoomScale > 1f)
            }
            // Only a one-finger drag pans, and never while a pinch is in progress.
            MotionEvent.ACTION_MOVE -> if (zoomScale > 1f && !scaleDetector.isInProgress && event.pointerCount == 1) {
                panX += event.x - lastX
                panY += event.y - lastY
                zoomChanged = true
                invalidate()
            }
        }
        // Runs for every event, so the next move's delta is always measured from the most recent
        // position.
        lastX = event.x; lastY = event.y
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        layoutPaper()
        if (zoomChanged) {
            // The pan may move the zoomed paper at most to its own edges.
            val maxX = width * (zoomScale - 1f) / 2f
            // Worked example: width 400 at zoomScale 2 gives maxX = 200. At 1x both limits are 0,
            // so the pan snaps back to centre.
            val maxY = height * (zoomScale - 1f) / 2f
            panX = panX.coerceIn(-maxX, maxX)
            panY = panY.coerceIn(-maxY, maxY)
            zoomChanged = false
        }
        canvas.save()
        canvas.translate(panX, panY)
        // The pan is applied first, in screen pixels. The zoom then scales around the view's
        // centre.
        canvas.scale(zoomScale, zoomScale, width / 2f, height / 2f)
        val d = depth
        if (d > 0f) {
            paint.color = Color.rgb(226, 224, 220)
            // Three sheets are drawn back to front at offsets d, 2d/3 and d/3. The colour is set
            // after each sheet, so the two back sheets use (226,224,220) and the front one
            // (230,228,224).
            for (i in 3 downTo 1) {
                val o = d * i / 3f
                canvas.drawRect(paper.left + o, paper.top + o, paper.right + o, paper.bottom + o, paint)
                paint.color = Color.rgb(238 - i * 4, 236 - i * 4, 232 - i * 4)
            }
        }
        val bitmap = pageBitmap
        // A recycled bitmap cannot be drawn, so the white sheet is drawn in its place.
        if (bitmap != null && !bitmap.isRecycled) {
            canvas.drawBitmap(bitmap, null, paper, paint)
        } else {
            paint.color = Color.WHITE
            canvas.drawRect(paper, paint)
        }
        canvas.restore()
    }

    companion object {
        /**
         * JvmStatic lets Java code call this as a static method on the class.
         */
        @JvmStatic
        fun setPageWithSerif(view: NotebookPageView, page: Page) = view.setPage(page, Typeface.SERIF)
    }
}
