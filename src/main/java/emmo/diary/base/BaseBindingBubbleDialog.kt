/*
 * Shows a transparent dialog as a speech bubble beside an anchor view. The constructor inflates
 * the VB content by reflection and calls the abstract onCreate, and showAnchoredTo records the
 * anchor's size and screen position before showing. The first show then runs Dialog.onCreate,
 * which wraps the content in bubbleLayout, picks an edge, points the arrow and places the window.
 * chooseDirection, applyLookDirection and updateWindowPosition share anchorRect, anchorLocation,
 * position and statusBarHeight, and run in that order.
 */
package emmo.diary.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.dispatch2.TaskRunnable
import emmo.diary.app.view.happybubble.BubbleLayout
import app.overlay.Edge
import app.overlay.LookDirection
import app.overlay.SizeChangeListener
import app.overlay.TouchConsumer
import app.base.BaseBottomSheetDialog
import app.support.MultiTypeHolder
import app.util.ScreenUtils
import emmo.diary.app.R
import java.lang.reflect.ParameterizedType

/**
 * 气泡Dialog
 */
@Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate")
abstract class BaseBindingBubbleDialog<VB : ViewBinding>(context: Context) :
    Dialog(context, R.style.Theme_Fly_Transparent) {
    /** 气泡目标 */
    var anchorRect: Rect? = null

    /** 垂直偏移量 */
    var offset: Int = 0

    /**
     * Declared above init, so its false initializer runs first and the setCancelable(true) call in
     * init then turns it on; the setCancelable override keeps it in step afterwards.
     */
    var cancelOnTouchOutside = false

    /**
     * Null until Dialog.onCreate registers it.
     */
    var globalLayoutListener: SizeChangeListener? = null

    /** 气泡相对目标的方向 */
    var position = Edge.TOP

    /** 候选方向，按顺序尝试 */
    var edgeFlags = arrayOfNulls<Edge>(4)

    /**
     * Screen x and y of the anchor, filled by getLocationOnScreen in showAnchoredTo; anchorRect
     * only carries the anchor's size.
     */
    val anchorLocation = IntArray(2)

    /** 宿主Activity */
    val activity: Activity

    /**
     * Top of the activity's visible display frame, read once in init and subtracted from each
     * window y computed in updateWindowPosition.
     */
    var statusBarHeight = 0

    /** 构造时创建的气泡布局 */
    val initialBubbleLayout: BubbleLayout

    /** 气泡布局 */
    lateinit var bubbleLayout: BubbleLayout

    /** 待填充的气泡内容 */
    lateinit var binding: VB

    val root: View

    /** 首选位置 */
    var preferredPosition: EdgeType?

    init {
        setCancelable(true)
        activity = context as Activity
        window?.also {
            val attributes = it.attributes

            // 屏幕宽度
            val screenWidth = ScreenUtils.screenSize(this.context)[0]

            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            statusBarHeight = rect.top
            activity.window.decorView.post(TaskRunnable(this, 1))

            it.decorView.setOnTouchListener(TouchConsumer(this as? BaseBottomSheetDialog<*>, attributes, screenWidth))
        }

        initialBubbleLayout = BubbleLayout(context)
        initialBubbleLayout.setBubblePadding(0)
        bubbleLayout = initialBubbleLayout

        // 通过泛型参数反射创建binding
        val superClass = javaClass.genericSuperclass
        val vbClass = (superClass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val inflate = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // initialBubbleLayout is passed as parent with attachToParent false, so the XML root gets
        // layout params for it without being added; Dialog.onCreate adds it later.
        binding = inflate.invoke(null, LayoutInflater.from(this.context), initialBubbleLayout, false) as VB
        root = binding.root
        preferredPosition = EdgeType.VERTICAL
        // Runs inside the superclass constructor, so subclass properties with initializers are not
        // yet assigned when the subclass onCreate runs.
        onCreate()
    }

    // Calculate point of view from prefer position.
    fun chooseDirection() {
        val myPoint = anchorRect ?: return

        val freeSpace = IntArray(4)
        if (edgeFlags[0] == null && edgeFlags[1] == null &&
            edgeFlags[2] == null && edgeFlags[3] == null &&
            preferredPosition == null
        ) return // No edge flags and no preference, do nothing.

        // Initialize free space of each edge
        freeSpace[0] = anchorLocation[0]
        // Indexes 0 to 3 hold the room left of, above, right of and below the anchor. For example,
        // an anchor at (100, 800) sized 200x50 on a 1080x2340 screen gives 100, 800, 780 and 1490.
        freeSpace[1] = anchorLocation[1]
        freeSpace[2] = ScreenUtils.screenSize(context)[0] - anchorLocation[0] - myPoint.width()
        freeSpace[3] = ScreenUtils.screenSize(context)[1] - anchorLocation[1] - myPoint.height()

        // Use free edge type in flags.
        if (edgeFlags.any { it != null }) {
            // MeasureSpec 0 is UNSPECIFIED, so the content reports its natural size for comparing
            // with each edge's room.
            root.measure(0, 0)
            // Candidates are tried in array order, and the first with strictly more room than the
            // content wins. Because forEach is inline, return leaves chooseDirection itself, so a
            // null entry ends the search with position unchanged. With the numbers above and a
            // 300x200 content, TOP first wins since 800 > 200.
            edgeFlags.forEach { edge ->
                if (edge == null) return
                when (edge) {
                    Edge.LEFT -> if (freeSpace[0] > root.measuredWidth) {
                        position = Edge.LEFT
                        return
                    }

                    Edge.TOP -> if (freeSpace[1] > root.measuredHeight) {
                        position = Edge.TOP
                        return
                    }

                    Edge.RIGHT -> if (freeSpace[2] > root.measuredWidth) {
                        position = Edge.RIGHT
                        return
                    }

                    Edge.BOTTOM -> if (freeSpace[3] > root.measuredHeight) {
                        position = Edge.BOTTOM
                        return
                    }

                    else -> {}
                }
            }
            // Reached only when all four entries are non-null and none fits, so the first
            // candidate is used anyway.
            position = edgeFlags[0]!!
            return
        }

        // Use user set point of view, and recalculate to fit the window region.
        if (preferredPosition != null) {
            when (preferredPosition) {
                EdgeType.VERTICAL -> {
                    // Picks the side with more room, and BOTTOM wins ties; the example's 800 vs
                    // 1490 gives BOTTOM.
                    position = if (freeSpace[1] > freeSpace[3]) {
                        Edge.TOP
                    } else {
                        Edge.BOTTOM
                    }
                    return
                }

                EdgeType.HORIZONTAL -> {
                    // Same rule sideways, with RIGHT winning ties; 100 vs 780 gives RIGHT.
                    position =
                        if (freeSpace[0] > freeSpace[2]) {
                            Edge.LEFT
                        } else {
                            Edge.RIGHT
                        }
                    return
                }

                else -> {}
            }
        }

        // Reached only when no candidate is set and preferredPosition is neither VERTICAL nor
        // HORIZONTAL.
        var max = 0
        for (i in freeSpace.indices) if (freeSpace[i] > max) {
            //Direction of largest freeSpace will be (go to) pointOfView.
            max = freeSpace[i]
        }

        // Ties resolve in the order LEFT, TOP, RIGHT, BOTTOM. If every room is zero or negative,
        // max stays 0 and position changes only when some room is exactly 0.
        when (max) {
            freeSpace[0] -> {
                position = Edge.LEFT
            }

            freeSpace[1] -> {
                position = Edge.TOP
            }

            freeSpace[2] -> {
                position = Edge.RIGHT
            }

            freeSpace[3] -> {
                position = Edge.BOTTOM
            }
        }
    }

    /**
     * 在构造时调用，用于初始化气泡内容
     */
    abstract fun onCreate()

    /**
     * Unregisters the layout listener added in Dialog.onCreate before the dialog goes away.
     */
    override fun dismiss() {
        if (::bubbleLayout.isInitialized) {
            bubbleLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        super.dismiss()
    }

    fun applyLookDirection() {
        // The arrow points opposite to the chosen edge, toward the anchor; a bubble above the
        // anchor (TOP) gets a BOTTOM look.
        when (position) {
            Edge.LEFT ->
                bubbleLayout.setLook(LookDirection.RIGHT)

            Edge.TOP ->
                bubbleLayout.setLook(LookDirection.BOTTOM)

            Edge.RIGHT ->
                bubbleLayout.setLook(LookDirection.LEFT)

            Edge.BOTTOM ->
                bubbleLayout.setLook(LookDirection.TOP)

            else -> {}
        }
        bubbleLayout.refreshLook()
    }

    fun updateWindowPosition() {
        val myAnchor = anchorRect ?: return
        window?.also { window ->
            window.setGravity(Gravity.TOP or Gravity.LEFT)
            // Gravity TOP|LEFT makes params.x and params.y absolute offsets from the top-left,
            // which every sum below assumes.
            val params = window.attributes
            val anchor = anchorLocation
            when (position) {
                Edge.TOP, Edge.BOTTOM -> {
                    // Centres the bubble on the anchor: anchor x 100, width 200 and bubble width
                    // 300 give x = 100 + 100 - 150 = 50.
                    params.x = anchor[0] + (myAnchor.width() / 2) - (bubbleLayout.measuredWidth / 2)
                    // setLookPosition takes the arrow's offset inside the bubble. If the bubble
                    // would start at or left of 0, the offset is computed as if the window sits at
                    // x = 0. If it would pass the right edge, the offset assumes its right side
                    // meets the screen edge. Otherwise the arrow sits under the anchor's centre,
                    // 100 - 50 + 100 - lookWidth/2 in the example.
                    if (params.x <= 0) bubbleLayout.setLookPosition(anchor[0] + (myAnchor.width() / 2) - (bubbleLayout.lookWidth / 2))
                    else if (params.x + bubbleLayout.measuredWidth > ScreenUtils.screenSize(context)[0])
                        bubbleLayout.setLookPosition(
                            anchor[0] - (ScreenUtils.screenSize(context)[0] - bubbleLayout.measuredWidth)
                                    + (myAnchor.width() / 2) - (bubbleLayout.lookWidth / 2)
                        )
                    else bubbleLayout.setLookPosition(anchor[0] - params.x + (myAnchor.width() / 2) - (bubbleLayout.lookWidth / 2))

                    // BOTTOM puts the bubble's top at the anchor's bottom, and TOP puts its bottom
                    // at the anchor's top; offset is added in both cases, not mirrored.
                    if (position == Edge.BOTTOM) {
                        params.y = anchor[1] + myAnchor.height() + offset - statusBarHeight
                    } else {
                        params.y = anchor[1] - bubbleLayout.measuredHeight + offset - statusBarHeight
                    }
                }

                Edge.RIGHT, Edge.LEFT -> {
                    // Same centring on the vertical axis, with offset and statusBarHeight applied
                    // before the edge checks.
                    params.y = anchor[1] + offset + (myAnchor.height() / 2) - (bubbleLayout.measuredHeight / 2) - statusBarHeight
                    if (params.y <= 0) bubbleLayout.setLookPosition(anchor[1] + (myAnchor.height() / 2) - (bubbleLayout.lookWidth / 2) - statusBarHeight)
                    else if (params.y + bubbleLayout
                            .measuredHeight > ScreenUtils.screenSize(context)[1]
                    ) bubbleLayout.setLookPosition(anchor[1] - (ScreenUtils.screenSize(context)[1] - bubbleLayout.measuredHeight) + (myAnchor.height() / 2) - (bubbleLayout.lookWidth / 2)) else bubbleLayout
                        .setLookPosition(anchor[1] - params.y + (myAnchor.height() / 2) - (bubbleLayout.lookWidth / 2) - statusBarHeight)

                    // LEFT puts the bubble's right side at the anchor's left side; RIGHT starts it
                    // at the anchor's right side.
                    if (position == Edge.LEFT) {
                        params.x = anchor[0] - bubbleLayout.measuredWidth
                    } else {
                        params.x = anchor[0] + myAnchor.width()
                    }
                }

                else -> {}
            }
            //update the viewLayout with new params
            bubbleLayout.invalidate()
            // Assigning attributes back is what moves the window; editing params alone does not.
            window.attributes = params
        }
    }

    fun showAnchoredTo(view: View) {
        // The window is added as not focusable, and that flag is cleared right after show; the
        // input-method flag and ADJUST_NOTHING stay set.
        window?.also { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        // Get a Rect for the target view
        anchorRect = Rect(0, 0, view.width, view.height)
        // Get the position of the target view
        view.getLocationOnScreen(anchorLocation)

        // anchorRect and anchorLocation are set first because chooseDirection and
        // updateWindowPosition return early without anchorRect.
        chooseDirection()
        // The listener exists only once Dialog.onCreate has run, which happens once per dialog. On
        // later calls, the look and window place are refreshed here because show does not run
        // onCreate again.
        if (globalLayoutListener != null) {
            applyLookDirection()
            updateWindowPosition()
        }

        show()

        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::bubbleLayout.isInitialized) {
            bubbleLayout = BubbleLayout(context)
        }
        root?.also {
            bubbleLayout.addView(it)
        }
        setContentView(bubbleLayout)

        window?.also { window ->
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // On the first show this repeats chooseDirection. measure(0, 0) comes after the look
            // is set and before positioning, which reads measuredWidth and measuredHeight.
            chooseDirection()
            applyLookDirection()
            bubbleLayout.measure(0, 0)
            updateWindowPosition()

            globalLayoutListener = SizeChangeListener(this)
            bubbleLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

            bubbleLayout.setOnClickEdgeListener(MultiTypeHolder(this, 4))
        }
    }

    /**
     * Dialog gets only touches no view in the window consumed. Window-relative coordinates at or
     * below 0, or past the decor view's size, count as outside, and cancelling also consumes the
     * event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val window = window ?: return false
        val decorView = window.decorView
        if (cancelOnTouchOutside && isShowing) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (x <= 0 || y <= 0 ||
                x > decorView.width || y > decorView.height
            ) {
                cancel()
                return true
            }
        }
        return false
    }

    /**
     * Ties touch-outside cancelling to cancelability, so setCancelable(false) also stops
     * onTouchEvent from cancelling.
     */
    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelOnTouchOutside = flag
    }

    companion object {
        /** Read by TouchConsumer when a touch passes through (class-init marker, always 0). */
        @JvmField
        val touchState = 0
    }
}
