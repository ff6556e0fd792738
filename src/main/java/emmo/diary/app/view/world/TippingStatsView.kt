/*
 * A horizontal pill that shows a formatted count and up to five overlapping round avatars of
 * distinct tippers. It stays hidden when there is nothing to show, unless showWhenEmpty is set.
 * bindStats fills both children and sets the click action, and bind and setData adapt other list
 * or action types onto it. When recyclerView and refreshLayout are both set, dispatchTouchEvent
 * takes every gesture itself: a short, still tap calls performClick, while a second pointer or a
 * move past the touch slop re-addresses the gesture to refreshLayout. The DARKEN tint is resolved
 * again on attach, and gesture state is dropped on detach.
 */
package emmo.diary.app.view.world

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import androidx.core.content.ContextCompat
import emmo.diary.app.view.EmmoTextView
import app.holder.TaggedHolder
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import app.net.result.TippingItem
import app.reflect.ActivityNavigator
import app.diary.ui.BlendMode
import app.util.DensityUtils
import java.util.HashSet
import emmo.diary.app.R

class TippingStatsView(
    context: Context,
    set: AttributeSet?
) : LinearLayout(context, set, 0) {

    /**
     * First child; shows countTextRes formatted with the bound count.
     */
    private val countText: EmmoTextView
    /**
     * Second child; emptied and rebuilt on every bindStats call.
     */
    private val avatarContainer: LinearLayout

    /**
     * Custom touch handling runs only while this and refreshLayout are both non-null. Each
     * ACTION_DOWN stops its scroll, and a tap counts only if it was already idle.
     */
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Receives the forwarded events of a drag; a tap is armed only while its state is
     * RefreshState.None.
     */
    @JvmField
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * Owned copy of the current gesture's ACTION_DOWN. It must be recycled before it is replaced
     * or cleared, which happens on up or cancel, on the next down, and on detach.
     */
    private var downEvent: MotionEvent? = null
    /**
     * Once set within a gesture, every later event goes to refreshLayout until up or cancel.
     */
    private var dragging: Boolean = false
    /**
     * Armed on down only when the list and the refresh layout are at rest, and cleared as soon as
     * a drag starts.
     */
    private var clickPending: Boolean = false
    /**
     * Distance in pixels that a pointer may move on either axis and still count as a tap.
     */
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The lambda applies the same DARKEN tint as init and onAttachedToWindow. attachLifecycle and
     * detach are paired with window attach and detach.
     */
    private val lifecycleHelper = TaggedHolder(this) {
        backgroundTintList = ColorStateList.valueOf(ActivityNavigator.resolveColor(BlendMode.DARKEN))
    }

    /**
     * When false, bindStats hides the view if count is zero or less, or if the list is empty.
     */
    var showWhenEmpty: Boolean = false

    /**
     * Format string that receives the count as its only argument.
     */
    var countTextRes: Int = R.string.tipping_stats_count_text

    init {
        this.orientation = LinearLayout.HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL

        // The tint set next colours this drawable.
        this.setBackgroundResource(R.drawable.tipping_stats_bg_2)

        val blendColor = ActivityNavigator.resolveColor(BlendMode.DARKEN)
        backgroundTintList = ColorStateList.valueOf(blendColor)

        val app = AppBootstrap.application
        val padDp = 10
        // The 10dp horizontal padding is converted to pixels; there is no vertical padding.
        val padPx = DensityUtils.toPx(padDp, TypedValue.COMPLEX_UNIT_DIP).toInt()
        setPadding(padPx, 0, padPx, 0)

        // Starts hidden; only bindStats makes it visible.
        visibility = View.GONE
        val tv = EmmoTextView(context)
        tv.setId(View.generateViewId())

        val tvLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        tv.setLayoutParams(tvLp)

        val textColor = ContextCompat.getColor(context, R.color.tipping_stats_text_color)
        tv.setTextColor(textColor)
        tv.setTextSize(12.0f)
        tv.setFontWeight(500)

        this.countText = tv
        addView(tv)

        val container = LinearLayout(context)
        container.setId(View.generateViewId())

        val cLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Leaves a 4dp gap between the count text and the first avatar.
        cLp.marginStart = DensityUtils.toPx(4, TypedValue.COMPLEX_UNIT_DIP).toInt()
        container.setLayoutParams(cLp)

        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL

        this.avatarContainer = container
        addView(container)
    }

    // Forwards the event to the target, shifted into the target's coordinates
    fun dispatchEventToView(ev: MotionEvent, target: View) {
        // The offset is this view's screen position minus the target's. For example, this view at
        // (100, 500) and the target at (0, 200) give (100, 300), so a local x of 10 arrives at the
        // target as 110.
        val myLoc = IntArray(2)
        val targetLoc = IntArray(2)
        getLocationOnScreen(myLoc)
        target.getLocationOnScreen(targetLoc)

        // Offsets a copy so the caller's event is unchanged, and the finally block recycles the
        // copy even if dispatch throws.
        val clone = MotionEvent.obtain(ev)
        try {
            val xOffset = (myLoc[0] - targetLoc[0]).toFloat()
            val yOffset = (myLoc[1] - targetLoc[1]).toFloat()
            clone.offsetLocation(xOffset, yOffset)
            target.dispatchTouchEvent(clone)
        } finally {
            clone.recycle()
        }
    }

    /** [bindStats] for a list of any rows; only its [TippingItem]s are shown. */
    fun bind(count: Int, list: List<*>, action: () -> Any?) = bindStats(count, list.filterIsInstance<TippingItem>()) { action() }

    /** [bindStats] for callers whose click action returns a value (ignored). */
    fun setData(count: Int, list: List<TippingItem>, action: () -> Any?) = bindStats(count, list) { action() }

    /**
     * Hides the view and returns early when there is nothing to show. Otherwise it sets the text,
     * rebuilds the avatars from distinct tippers, and replaces the click action.
     */
    fun bindStats(count: Int, list: List<TippingItem>, action: () -> Unit) {
        if (!showWhenEmpty && (count <= 0 || list.isEmpty())) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val textStr = getContext().getString(countTextRes, count)
        countText.setText(textStr)
        // Without this, each rebind would append another row of avatars.
        avatarContainer.removeAllViews()

        val uniqueItems = ArrayList<TippingItem>()
        val seen = HashSet<String?>()
        // The key is userId, or userName when userId is empty, and the first item with a key wins,
        // in list order. For example, [A(id 7), B(id empty, name x), C(id 7)] keeps [A, B].
        list.forEach { item ->
            val key = if (item.userId.isNotEmpty()) item.userId else item.userName
            if (seen.add(key)) {
                uniqueItems.add(item)
            }
        }

        if (uniqueItems.isNotEmpty()) {
            val maxAvatars = 5
            val displayList = uniqueItems.take(maxAvatars)

            val density = getResources().getDisplayMetrics().density
            // Each avatar is a 20dp square, and each one after the first gets a -6dp start margin
            // so it slides 6dp under its neighbour. At density 3 that is 60px with a -18px margin
            // (toInt truncates).
            val avatarSize = (20 * density).toInt()
            val overlap = (-6 * density).toInt()

            displayList.forEachIndexed { index, item ->
                val avatarFrame = FrameLayout(getContext())
                val frameLp = LinearLayout.LayoutParams(avatarSize, avatarSize)
                // The first avatar keeps no negative margin, so it does not eat into the 4dp gap
                // after the text.
                if (index > 0) {
                    frameLp.marginStart = overlap
                }
                avatarFrame.layoutParams = frameLp

                val avatarIv = ImageView(avatarFrame.getContext())
                avatarIv.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                avatarIv.scaleType = ImageView.ScaleType.CENTER_CROP

                // Items whose hidden equals "1" show the local icon without a network load. Others
                // load avatarUrl with a circle crop, using the same icon as placeholder and on
                // error.
                if (!item.hidden.equals("1")) {
                    val loader = SingletonImageLoader.get(avatarIv.getContext())
                    val builder = ImageRequest.Builder(avatarIv.getContext())
                    builder.data(item.avatarUrl)
                    builder.target(avatarIv)
                    builder.transformations(CircleCropTransformation())
                    builder.placeholder(R.mipmap.tipping_stats_icon)
                    builder.error(R.mipmap.tipping_stats_icon)
                    val request = builder.build()
                    loader.enqueue(request)
                } else {
                    avatarIv.setImageResource(R.mipmap.tipping_stats_icon)
                }

                avatarFrame.addView(avatarIv)

                // Added after the image, so this frame drawable is drawn on top of it.
                val borderView = View(avatarFrame.getContext())
                borderView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                borderView.setBackgroundResource(R.drawable.tipping_stats_bg)
                avatarFrame.addView(borderView)

                // Only the fifth slot, and only when there are more than five distinct tippers,
                // gets an extra icon layer tinted by the colour filter. For example, 8 tippers
                // show 5 avatars, and the fifth carries this layer.
                if (uniqueItems.size > maxAvatars && index == maxAvatars - 1) {
                    val moreBg = ImageView(avatarFrame.getContext())
                    moreBg.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    moreBg.setBackgroundResource(R.drawable.tipping_stats_bg)
                    moreBg.setImageResource(R.drawable.tipping_stats_icon)
                    moreBg.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    moreBg.setColorFilter(Color.parseColor("#26000000"), PorterDuff.Mode.SRC_ATOP)
                    avatarFrame.addView(moreBg)
                }

                // A tap on an avatar runs the same action as a tap on the pill.
                avatarFrame.setOnClickListener { performClick() }
                avatarContainer.addView(avatarFrame)
            }
        }
        // Each bind replaces the previous action with this one.
        setOnClickListener { action() }
    }

    /**
     * Once both views are set, every event is consumed here and super is never called, so
     * children, including the avatar listeners, receive no touches in this mode.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val refresh = refreshLayout
        // With either view unset, normal dispatch applies and the avatar click listeners work.
        if (refresh == null) {
            return super.dispatchTouchEvent(event)
        }
        val recycler = recyclerView
        if (recycler == null) {
            return super.dispatchTouchEvent(event)
        }
        val action = event.getActionMasked()
        when (action) {
            // A drag ends by passing up or cancel on to the refresh layout. Otherwise, an UP
            // clicks only if it was armed and stayed within the slop on both axes for less than
            // the long-press timeout. For example, with a slop of 24, a down at (50,30) and an up
            // at (60,35) after 120ms is a click.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dispatchEventToView(event, refresh)
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (clickPending) {
                        val actionDown = downEvent
                        if (actionDown != null) {
                            val deltaX = Math.abs(event.getX() - actionDown.getX())
                            if (deltaX <= touchSlop) {
                                val deltaY = Math.abs(event.getY() - actionDown.getY())
                                if (deltaY <= touchSlop) {
                                    val duration = event.getEventTime() - actionDown.getEventTime()
                                    if (duration < ViewConfiguration.getLongPressTimeout()) {
                                        performClick()
                                    }
                                }
                            }
                        }
                    }
                }
                // Every gesture end, click or not, frees the stored down and resets both flags.
                val actionDown = downEvent
                if (actionDown != null) {
                    actionDown.recycle()
                }
                downEvent = null
                dragging = false
                clickPending = false
                return true
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN -> {
                val actionDown = downEvent
                if (!dragging && actionDown != null) {
                    // A second pointer always turns the gesture into a drag, whatever the distance
                    // moved.
                    if (event.getPointerCount() > 1) {
                        dragging = true
                        clickPending = false
                        // The stored down is replayed first, so the refresh layout sees the
                        // gesture from its start before the current move.
                        dispatchEventToView(actionDown, refresh)
                    } else {
                        // Either axis alone past the slop starts a drag.
                        val deltaX = Math.abs(event.getX() - actionDown.getX())
                        if (deltaX > touchSlop) {
                            dragging = true
                            clickPending = false
                            dispatchEventToView(actionDown, refresh)
                        } else {
                            val deltaY = Math.abs(event.getY() - actionDown.getY())
                            if (deltaY > touchSlop) {
                                dragging = true
                                clickPending = false
                                dispatchEventToView(actionDown, refresh)
                            }
                        }
                    }
                }
                // Includes the move that just started the drag.
                if (dragging) {
                    dispatchEventToView(event, refresh)
                }
                return true
            }
            MotionEvent.ACTION_DOWN -> {
                // Handled below the when
            }
            else -> {
                // Other actions, such as a secondary pointer lifting, are forwarded only while
                // dragging, and are consumed either way.
                if (dragging) {
                    dispatchEventToView(event, refresh)
                }
                return true
            }
        }
        // A previous gesture may have ended without up or cancel, so its state is cleared before
        // the new one is stored.
        val actionDown = downEvent
        if (actionDown != null) {
            actionDown.recycle()
        }
        downEvent = null
        dragging = false
        clickPending = false
        // A copy is kept because the incoming event is recycled after dispatch.
        downEvent = MotionEvent.obtain(event)
        // A touch that lands on a moving list or an active refresh only stops it and does not
        // click.
        val canClick = recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && refresh.getState() == RefreshState.None
        clickPending = canClick
        recycler.stopScroll()
        // Claiming the down keeps the rest of the gesture coming to this view.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The colour is resolved again on each attach rather than kept from construction.
        val blendColor = ActivityNavigator.resolveColor(BlendMode.DARKEN)
        backgroundTintList = ColorStateList.valueOf(blendColor)

        lifecycleHelper.attachLifecycle()
    }

    override fun onDetachedFromWindow() {
        // A gesture cut off by detach never gets its up, so its copy is recycled here.
        val actionDown = downEvent
        if (actionDown != null) {
            actionDown.recycle()
        }
        downEvent = null
        dragging = false
        clickPending = false

        lifecycleHelper.detach()
        super.onDetachedFromWindow()
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
