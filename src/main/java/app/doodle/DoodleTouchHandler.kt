/*
 * Turns gestures on a DoodleView into strokes and keeps the doodle panned into view. startStroke
 * builds a Path and a PaintData from the view's stroke paint. onScroll extends the path with
 * quadratic segments and appends points. commitStroke releases the current stroke so that the next
 * scroll starts a new one. lastX/lastY and previousX/previousY hold the last two touches in view
 * coordinates, which are converted to doodle coordinates when used. alignDoodle and
 * setDoodleTransform share one animator, which onDown cancels.
 */
package app.doodle

import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.Path
import android.view.GestureDetector
import android.view.MotionEvent
import app.AppBootstrap
import emmo.diary.app.model.DoodlePoint
import app.task.AppUtils
import app.diary.ui.AnimatorEndHandler

/** Forwards touch events to [DoodleView] and accumulates stroke points. */
internal class DoodleTouchHandler(
    val mView: DoodleView
) : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    var lastX = 0f
    var lastY = 0f
    var previousX = 0f
    var previousY = 0f
    var pendingX = 0f
    var pendingY = 0f
    var startX = 0f
    var startY = 0f
    var currentPath: Path? = null
    var currentPaintData: PaintData? = null
    var transformAnimator: ValueAnimator? = null
    var animationCancelled = false
    /**
     * Rounded to whole pixels: at density 2.0, 2*32+0.5=64.5 truncates to 64; minBeadRadius gives
     * 6.
     */
    val maxBeadRadius: Float =
        (mView.context.resources.displayMetrics.density * 32f + 0.5f).toInt().toFloat()
    val minBeadRadius: Float =
        (mView.context.resources.displayMetrics.density * 3f + 0.5f).toInt().toFloat()

    override fun onDoubleTap(e: MotionEvent): Boolean = false

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false

    override fun onDown(e: MotionEvent): Boolean {
        mView.setTransforming(false)
        // A touch interrupts a running pan/scale animation, and animationCancelled records that it
        // was stopped.
        if (transformAnimator?.isRunning == true) {
            transformAnimator?.cancel()
            animationCancelled = true
        }
        lastX = e.x
        lastY = e.y
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean = false

    override fun onLongPress(e: MotionEvent) = Unit

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Scroll can arrive after commitStroke has cleared the stroke, so a stroke is begun from
        // the down event, or from the move event if the detector gives none.
        if (currentPath == null) {
            startStroke(e1 ?: e2)
        }
        previousX = lastX
        previousY = lastY
        lastX = e2.x
        lastY = e2.y
        // The previous touch is the control point and the midpoint is the end: previous (10,0),
        // last (20,4) gives a curve ending at (15,2).
        currentPath?.quadTo(
            mView.toDoodleX(previousX),
            mView.toDoodleY(previousY),
            mView.toDoodleX((lastX + previousX) / 2f),
            mView.toDoodleY((lastY + previousY) / 2f)
        )
        if (currentPath != null && currentPaintData != null) {
            mView.appendPoint(
                currentPaintData!!,
                currentPath!!,
                mView.toDoodleX(lastX),
                mView.toDoodleY(lastY)
            )
        }
        mView.requestRedraw()
        return true
    }

    override fun onShowPress(e: MotionEvent) = Unit

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // In bead mode a tap places beads at once: the stroke is started and committed with
        // allowCache false.
        if (mView.beadMode) {
            startStroke(e)
            commitStroke(e, allowCache = false)
            return true
        }
        previousX = lastX
        previousY = lastY
        lastX = e.x
        lastY = e.y
        startStroke(e)
        // A plain tap becomes a tiny stroke: the caller's event is shifted by one pixel and fed to
        // onScroll as both ends.
        e.offsetLocation(1f, 1f)
        onScroll(e, e, 1f, 1f)
        endStroke(e)
        mView.requestRedraw()
        return true
    }

    fun endStroke(e: MotionEvent) = commitStroke(e, allowCache = true)

    /**
     * For each axis, clampTranslation gives a correction relative to the doodle bounds, and that
     * correction is added to the current translation; the scale passes through unchanged.
     */
    fun alignDoodle(offsetX: Float, offsetY: Float, animate: Boolean) {
        val source = mView.getDoodleBound()
        val scale = mView.doodleScale
        val translationX = mView.doodleTranslationX
        val mScrollX = clampTranslation(
            this,
            source.left,
            source.width(),
            mView.width,
            offsetX
        ) + translationX
        val translationY = mView.doodleTranslationY
        val mScrollY = clampTranslation(
            this,
            source.top,
            source.height(),
            mView.height,
            offsetY
        ) + translationY
        setDoodleTransform(scale, mScrollX, mScrollY, animate)
    }

    fun commitStroke(e: MotionEvent, allowCache: Boolean) {
        val paintData = currentPaintData
        val path = currentPath
        // Only a beaded stroke gets a final point, and only on ACTION_UP, so a cancel adds none.
        if (paintData != null && paintData.isBeaded && path != null && e.actionMasked == MotionEvent.ACTION_UP) {
            val emptyBead = paintData.pointList.isEmpty()
            mView.appendPoint(paintData, path, mView.toDoodleX(e.x), mView.toDoodleY(e.y))
            if (allowCache && !emptyBead && paintData.isBeaded && paintData.pointList.isNotEmpty() && paintData.paint.xfermode == null && paintData === mView.paintedList.lastOrNull()) {
                // Only reads the application holder; the value is not used.
                AppBootstrap.application
            }
        }
        previousX = lastX
        previousY = lastY
        lastX = e.x
        lastY = e.y
        // Clearing the stroke makes the next onScroll start a fresh one through its null check.
        currentPath = null
        currentPaintData = null
        mView.requestRedraw()
    }

    fun setDoodleTransform(scale: Float, translationX: Float, translationY: Float, animate: Boolean) {
        // The cancel runs first, so a call that matches the current transform still stops any
        // running animation.
        transformAnimator?.cancel()
        val previousScale = mView.doodleScale
        val previousTranslationX = mView.doodleTranslationX
        val previousTranslationY = mView.doodleTranslationY
        if (previousScale == scale && previousTranslationX == translationX && previousTranslationY == translationY) return
        if (!animate) {
            mView.panX = translationX
            mView.panY = translationY
            mView.applyTransform()
            return
        }
        // A 100 ms run from 0 to 1 drives DoodleTransformAnimator; the animator is kept so that
        // onDown or a later call can cancel it.
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(100L)
        animator.addListener(AnimatorEndHandler(this, 2))
        animator.addUpdateListener(
            DoodleTransformAnimator(
                previousScale,
                scale,
                this,
                previousTranslationX,
                translationX,
                previousTranslationY,
                translationY
            )
        )
        animator.start()
        transformAnimator = animator
    }

    fun startStroke(e: MotionEvent) {
        lastX = e.x
        previousX = lastX
        lastY = e.y
        previousY = lastY
        val doodleTouchX = mView.toDoodleX(lastX)
        val doodleTouchY = mView.toDoodleY(lastY)
        currentPath = Path().apply { moveTo(doodleTouchX, doodleTouchY) }
        // The cache bitmap is prepared once caching has begun or once paintedList holds 32
        // strokes.
        if (mView.primaryCache != null || mView.paintedList.size >= 32) {
            mView.ensureCacheBitmap(2)
        }
        val pointList = ArrayList<DoodlePoint>()
        val paintData = PaintData(
            paint = Paint(mView.strokePaint),
            path = Path(currentPath!!),
            pointList = pointList,
            beadCellSize = if (mView.beadMode) mView.computeGrid().cellSize else 0f
        )
        // A beaded stroke goes to extendStroke with visitedCells cleared and the view's last point
        // reset. A plain stroke gets its first point, clears revokedList, joins paintedList and
        // notifies the listener.
        if (paintData.isBeaded) {
            mView.visitedCells.clear()
            mView.lastX = doodleTouchX
            mView.lastY = doodleTouchY
            mView.extendStroke(paintData, doodleTouchX, doodleTouchY)
        } else {
            pointList.add(DoodlePoint(doodleTouchX, doodleTouchY))
            mView.revokedList.clear()
            mView.paintedList.add(paintData)
            mView.onStrokeListChanged?.invoke()
        }
        currentPaintData = paintData
        mView.requestRedraw()
    }


    companion object {
        /**
         * Returns the shift that places a span of the given start and size in a view of viewSize.
         * The margin is the smaller of maxBeadRadius and a quarter of the view. If the free space
         * is at least twice the margin, the span is centred. Otherwise start plus translate goes
         * to coerceInFloat with freeSpace - margin and margin. Example: view 1000, size 400, start
         * 100, margin 64: free space 600 ≥ 128, so the target start is 300 and the result is 200.
         */
        fun clampTranslation(
            handler: DoodleTouchHandler,
            start: Float,
            size: Float,
            viewSize: Int,
            translate: Float
        ): Float {
            val freeSpace = (viewSize - size).toFloat()
            val margin =
                kotlin.math.min(handler.maxBeadRadius, viewSize.toFloat() / 4f)
            val allowedMove = if (freeSpace >= margin * 2f) {
                freeSpace / 2f
            } else {
                AppUtils.coerceInFloat(
                    translate + start,
                    freeSpace - margin,
                    margin
                )
            }
            return allowedMove - start
        }
    }
}
