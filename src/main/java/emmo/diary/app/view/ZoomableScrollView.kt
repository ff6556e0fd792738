/*
 * Hosts one content view, normally a ZoomableFrameLayout, and lets the user drag, fling and
 * pinch-zoom it. dispatchTouchEvent feeds every event to a ScaleGestureDetector and then decides
 * per gesture whether to take over from the children. A second pointer, an active pinch or a drag
 * past touch slop sends the children one ACTION_CANCEL; after that, moves scroll this view and a
 * fast release starts an OverScroller fling that computeScroll advances. updateScale derives the
 * fit and maximum scales from the viewport and the child's base size, pushes them into the child,
 * and keeps the content point at the viewport centre in place. The scrollTo override clamps every
 * scroll, from drags, flings, animations and refits, to the scaled content plus edgeMargin.
 */
package emmo.diary.app.view

import app.task.AppUtils
import app.util2.CommonUtils

import app.diary.ui.ZoomScaleListener

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.OverScroller

/**
 * ZoomableScrollView
 * - encapsulates scale/pan/edit logic
 * - provides scroll + zoom callbacks
 */
class ZoomableScrollView constructor(
    context: Context,
    attrs: AttributeSet?
) : PalWorldOverflowLayout(context, attrs, 0) {
    /**
     * Called with currentScale at the end of each refit in updateScale.
     */
    var onScaleChanged: ((Float) -> Unit)? = null
    /**
     * Called with the new offsets after drag steps and fling frames. Refits and animateScrollTo do
     * not call it.
     */
    var onScrollChanged: ((Int, Int) -> Unit)? = null

    /**
     * Changing it forces a refit, which sets edgeMargin to 100 dp while editing and to 0
     * otherwise.
     */
    var isEditing: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateScale(true)
        }

    /**
     * minScale is the floor for fitScale, and maxScale is the floor of maxScaleLimit. fitScale and
     * maxScaleLimit are recomputed on every refit.
     */
    var minScale: Float = 1.0f
    var maxScale: Float = 3.0f
    var fitScale: Float = 1.0f
    var maxScaleLimit: Float = 3.0f
    var currentScale: Float = 1.0f
    private val scroller: OverScroller by lazy { OverScroller(context) }
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private val scaleDetector: ScaleGestureDetector
    /**
     * The setter's JVM name is changed so it does not clash with setContentView(View). Assigning
     * the property only stores the reference and adds no view.
     */
    @set:JvmName("contentViewValue")
    var contentView: View? = null
    private var isLocked: Boolean = false
    private var lastTouchX: Float = 0.0f
    private var lastTouchY: Float = 0.0f
    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    var isPanning: Boolean = false
    /** Set by the pinch listener between scale begin and end. */
    var isScaling: Boolean = false
    private var pointerCount: Int = 0
    /**
     * True once this view has taken the gesture from its children. While true, events are consumed
     * and not passed on.
     */
    private var isIntercepted: Boolean = false
    /**
     * Ensures children get at most one ACTION_CANCEL per gesture.
     */
    private var cancelSent: Boolean = false
    /**
     * Set when a descendant asks not to be intercepted. Events then go straight to children until
     * the gesture ends, unless a pinch is in progress.
     */
    private var disallowIntercept: Boolean = false
    private var velocityTracker: VelocityTracker? = null
    /**
     * Extra scroll range past every content edge, in pixels.
     */
    private var edgeMargin: Int = 0
    /**
     * Viewport size at the last refit. A difference from the current size is what lets
     * updateScale(false) refit.
     */
    private var lastViewWidth: Int = 0
    private var lastViewHeight: Int = 0

    init {
        scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this, 2))
        // disable quick scale gesture (double-tap + drag)
        try {
            // Reflection on a private field. Any exception is swallowed, leaving quick scale at
            // the detector's default.
            val field = ScaleGestureDetector::class.java.getDeclaredField("mQuickScaleEnabled")
            field.isAccessible = true
            field.setBoolean(scaleDetector, false)
        } catch (e: Exception) {
        }
    }

    private val scaledContentHeight: Int
        get() {
            val child = contentView ?: return 0
            // Uses base size times currentScale rather than the laid-out size, so scroll bounds
            // follow a new scale before the child relayouts. Other views, or a child with no base
            // size yet, use their laid-out height.
            return if ((child is ZoomableFrameLayout) && child.baseHeight > 0) {
                CommonUtils.roundFloat((child.baseHeight * currentScale))
            } else {
                child.height
            }
        }

    private val scaledContentWidth: Int
        get() {
            val child = contentView ?: return 0
            return if ((child is ZoomableFrameLayout) && child.baseWidth > 0) {
                CommonUtils.roundFloat((child.baseWidth * currentScale))
            } else {
                child.width
            }
        }

    override fun computeScroll() {
        // Each fling frame moves to the scroller position, which scrollTo clamps, reports it, and
        // schedules the next frame.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.currX, this.scroller.currY)
            this.onScrollChanged?.invoke(getScrollX(), getScrollY())
            postInvalidateOnAnimation()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        // After a descendant disallowed interception, events pass through untouched until UP or
        // CANCEL, but a running pinch still takes precedence.
        if (disallowIntercept && !scaleDetector.isInProgress) {
            val action: Int = ev.getActionMasked()
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                disallowIntercept = false
            }
            return super.dispatchTouchEvent(ev)
        }
        // The detector sees every event, including those consumed here, so pinch tracking stays
        // complete.
        scaleDetector.onTouchEvent(ev)
        when (ev.getActionMasked()) {
            MotionEvent.ACTION_DOWN -> {
                isIntercepted = false
                cancelSent = false
                isPanning = false
                // A new touch stops any running fling and starts a fresh velocity record.
                scroller.forceFinished(true)
                lastTouchY = ev.getY()
                lastTouchX = ev.getX()
                downX = ev.getX()
                downY = ev.getY()
                pointerCount = 1
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(ev)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerCount = ev.getPointerCount()
                if (pointerCount >= 2) {
                    // A second finger cancels the children, stops panning and asks ancestors not
                    // to intercept.
                    cancelChildTouch(ev)
                    isPanning = false
                    val p: ViewParent? = getParent()
                    p?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                pointerCount = ev.getPointerCount()
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)

                if (!isIntercepted) {
                    if (scaleDetector.isInProgress || pointerCount >= 2) {
                        cancelChildTouch(ev)
                        isPanning = false
                        val p: ViewParent? = getParent()
                        p?.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Slop is measured from the down position, not the last move. Example:
                        // with an 8 px slop, a total drag of 10 px starts panning.
                        val dx: Float = ev.getX() - downX
                        val dy: Float = ev.getY() - downY
                        val slop: Float = touchSlop.toFloat()
                        if ((Math.abs(dx) > slop) || (Math.abs(dy) > slop)) {
                            cancelChildTouch(ev)
                            isPanning = true
                            // Resetting the last position keeps the slop distance out of the first
                            // scroll step.
                            lastTouchX = ev.getX()
                            lastTouchY = ev.getY()
                            val parent: ViewParent? = getParent()
                            parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }

                if (isIntercepted) {
                    if (!isLocked && isPanning) {
                        val mx: Float = ev.getX() - lastTouchX
                        val my: Float = ev.getY() - lastTouchY
                        lastTouchX = ev.getX()
                        lastTouchY = ev.getY()

                        if ((Math.abs(mx) > 0.0f) || (Math.abs(my) > 0.0f)) {
                            // Deltas are truncated toward zero while the last position advances by
                            // the exact amount, so a 0.6 px move scrolls 0 px.
                            scrollBy(-mx.toInt(), -my.toInt())
                            this.onScrollChanged?.invoke(getScrollX(), getScrollY())
                        }
                    }
                    // Moves are consumed while intercepted, including during a pinch, when
                    // isPanning is false and nothing scrolls.
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Taken before the reset below, so the release is still consumed for a gesture
                // whose children were cancelled.
                val wasIntercepted: Boolean = isIntercepted || cancelSent

                // fling handling (only when panning)
                if (isIntercepted && isPanning && !isLocked && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    val tracker = velocityTracker
                    if (tracker != null) {
                        tracker.computeCurrentVelocity(1000) // px/s
                        val vx: Float = tracker.xVelocity
                        val vy: Float = tracker.yVelocity
                        // Velocity is in px/s. Below 50 px/s on both axes no fling starts, and
                        // CANCEL never flings.
                        if ((Math.abs(vx) > 50.0f) || (Math.abs(vy) > 50.0f)) {
                            // Negated because scroll offsets move opposite to the finger.
                            val fx: Int = (-vx).toInt()
                            val fy: Int = (-vy).toInt()
                            val cw: Int = scaledContentWidth
                            val ch: Int = scaledContentHeight
                            // Same bounds as scrollTo, so a fling stops where dragging would.
                            val minX: Int = -edgeMargin
                            val maxX: Int = Math.max(minX, (cw - width + edgeMargin))
                            val minY: Int = -edgeMargin
                            val maxY: Int = Math.max(minY, (ch - height + edgeMargin))
                            scroller.fling(
                                getScrollX(),
                                getScrollY(),
                                fx,
                                fy,
                                minX,
                                maxX,
                                minY,
                                maxY,
                                0,
                                0
                            )
                            postInvalidateOnAnimation()
                        }
                    }
                }

                velocityTracker?.recycle()
                velocityTracker = null
                isIntercepted = false
                isPanning = false
                isLocked = false
                pointerCount = 0
                disallowIntercept = false

                // Children already got ACTION_CANCEL, so they must not see this release.
                if (wasIntercepted) {
                    return true
                }
            }

            else -> {}
        }
        if (isIntercepted) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun refreshLayout() {
        // Refits only if the viewport size changed since the last refit. scrollTo then re-clamps
        // the current position to the current bounds.
        updateScale(false)
        scrollTo(getScrollX(), getScrollY())
    }

    fun updateContentSize() {
        val child = contentView
        if (child != null) {
            val w = child.width
            val h = child.height
            if (w > 0 && h > 0) {
                // Skipped while the child has no size. Otherwise its params become a fixed size
                // from its current width and height, centered.
                val newW = CommonUtils.roundFloat(w / currentScale * currentScale)
                val newH = CommonUtils.roundFloat(h / currentScale * currentScale)
                val lp = FrameLayout.LayoutParams(newW, newH)
                lp.gravity = Gravity.CENTER
                child.layoutParams = lp
            }
        }
    }

    fun getContentHeight(): Int = scaledContentHeight

    fun getContentWidth(): Int = scaledContentWidth

    fun getScaleFactor(): Float = currentScale

    fun getViewportHeight(): Int = height

    fun getViewportWidth(): Int = width

    fun centerContent(animate: Boolean) {
        val sw: Int = scaledContentWidth
        val sh: Int = scaledContentHeight
        // Negative when content is smaller than the viewport, and scrollTo clamps it. Example:
        // content 1000 wide in a 1080 viewport with no margin gives -40, clamped to 0.
        val targetX: Int = (sw - getWidth()) / 2
        val targetY: Int = (sh - getHeight()) / 2
        if (animate) {
            animateScrollTo(targetX, targetY)
        } else {
            scrollTo(targetX, targetY)
        }
    }

    /**
     * Moves from the scroll position at the call to the target over 300 ms using the animator's
     * progress. Each step goes through the clamping scrollTo.
     */
    fun animateScrollTo(targetX: Int, targetY: Int) {
        val animator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.setDuration(300)
        val startX: Int = getScrollX()
        val startY: Int = getScrollY()
        animator.addUpdateListener { animation ->
            val progressRaw: Any? = animation.getAnimatedValue()
            val progress: Float = if (progressRaw is Float) progressRaw else 0.0f
            val newX: Int = (startX + ((targetX - startX) * progress)).toInt()
            val newY: Int = (startY + ((targetY - startY) * progress)).toInt()
            scrollTo(newX, newY)
        }
        animator.start()
    }

    fun cancelChildTouch(ev: MotionEvent) {
        if (!isIntercepted) {
            isIntercepted = true
            if (!cancelSent) {
                val cancel: MotionEvent = MotionEvent.obtain(ev)
                cancel.setAction(MotionEvent.ACTION_CANCEL)
                // Sent through the superclass dispatch so the cancel reaches children without
                // running this class's gesture logic.
                super.dispatchTouchEvent(cancel)
                cancel.recycle()
                cancelSent = true
            }
        }
    }

    /**
     * Refits only when forced or when the viewport size differs from the last refit. The content
     * must be a ZoomableFrameLayout, and both viewport and base size must be non-zero.
     */
    fun updateScale(forceFit: Boolean) {
        val child = contentView as? ZoomableFrameLayout ?: return
        val w = width
        val h = height
        if (w <= 0 || h <= 0) {
            return
        }
        if (child.baseWidth <= 0 || child.baseHeight <= 0) {
            return
        }
        val triggerRefit: Boolean = forceFit || lastViewWidth != w || lastViewHeight != h
        if (!triggerRefit) {
            return
        }

        val oldScale: Float = currentScale
        val oldSw: Int = if (lastViewWidth > 0) lastViewWidth else w
        val oldSh: Int = if (lastViewHeight > 0) lastViewHeight else h
        // Content point under the viewport centre in unscaled units. Example: old width 1080,
        // scrollX 500, scale 2 gives (540 + 500) / 2 = 520.
        val progressX: Float = (((oldSw / 2.0f) + getScrollX()) / oldScale)
        val progressY: Float = (((oldSh / 2.0f) + getScrollY()) / oldScale)
        // A size change while sitting at the fit scale snaps to the new fit scale instead of
        // keeping the old value.
        val isInitialRotate: Boolean = !forceFit && lastViewWidth > 0 && lastViewHeight > 0 && (Math.abs(
            (oldScale - fitScale)
        ) < 0.001f)
        lastViewWidth = w
        lastViewHeight = h

        // Example: at density 3 the margin is 300 px, leaving a 1080 px viewport 480 px of width
        // for fitting.
        edgeMargin = if (isEditing) CommonUtils.roundFloat((100 * getResources().getDisplayMetrics().density)) else 0

        var availW: Int = (w - (edgeMargin * 2))
        if (availW < 0) {
            availW = 0
        }

        var availH: Int = (h - (edgeMargin * 2))
        if (availH < 0) {
            availH = 0
        }

        val scaleX: Float = availW.toFloat() / child.baseWidth
        val scaleY: Float = availH.toFloat() / child.baseHeight
        // Takes the larger ratio, so content covers the available area on both axes. Example: 1080
        // x 1920 viewport, base 400 x 600, no margin: 2.7 and 3.2 give fitScale 3.2 and
        // maxScaleLimit 3.2.
        fitScale = Math.max(minScale, Math.max(scaleX, scaleY))
        maxScaleLimit = Math.max(maxScale, fitScale)

        currentScale = if (isInitialRotate) fitScale else AppUtils.coerceInFloat(oldScale, fitScale, maxScaleLimit)
        scroller.forceFinished(true)

        child.minScale = fitScale
        child.maxScale = maxScaleLimit
        // The forced call makes the child re-bound its own scale against the new limits and
        // relayout even if unchanged. The next call then applies currentScale.
        child.setScale(child.scaleFactor, true)
        child.setScale(currentScale, false)

        // Puts the remembered point back at the new centre. Continuing the example at scale 3 in a
        // 1920 wide viewport gives 520 * 3 - 960 = 600.
        val nextX: Int = CommonUtils.roundFloat(((progressX * currentScale) - (w / 2.0f)))
        val nextY: Int = CommonUtils.roundFloat(((progressY * currentScale) - (h / 2.0f)))
        scrollTo(nextX, nextY)

        this.onScaleChanged?.invoke(currentScale)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (getChildCount() > 0) {
            contentView = getChildAt(0)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs after children are laid out. With an unchanged size it returns early.
        updateScale(false)
        if (changed) {
            refreshLayout()
            // Re-clamps the scroll position against bounds from the new size.
            scrollTo(getScrollX(), getScrollY())
        }
    }

    override fun requestDisallowInterceptTouchEvent(boolean: Boolean) {
        // Still forwarded to ancestors. A request to disallow also stops panning until the gesture
        // ends.
        super.requestDisallowInterceptTouchEvent(boolean)
        if (boolean) {
            isPanning = false
            disallowIntercept = true
        } else {
            disallowIntercept = false
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        val cw: Int = scaledContentWidth
        val ch: Int = scaledContentHeight
        // Example: scaled content 1200 wide in a 1080 viewport allows 0..120 without margin and
        // -300..420 with a 300 px margin. Narrower content makes max equal min, pinning that axis.
        val minX: Int = -edgeMargin
        val maxX: Int = Math.max(minX, (cw - width + edgeMargin))
        val minY: Int = -edgeMargin
        val maxY: Int = Math.max(minY, (ch - height + edgeMargin))
        val clampedX: Int = AppUtils.coerceInInt(x, minX, maxX)
        val clampedY: Int = AppUtils.coerceInInt(y, minY, maxY)
        super.scrollTo(clampedX, clampedY)
    }

    fun setContentView(view: View) {
        this.contentView = view
        // The view is added only when there are no children. Otherwise only the reference changes.
        if (getChildCount() == 0) {
            val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER
            addView(view, lp)
        }
    }

    companion object {
        const val DEFAULT_ZERO: Int = 0
    }
}
