/*
 * A row of text tabs with one shared indicator image that slides and resizes under the selected
 * tab's label. setTabs builds the tabs from an item layout and refills three index-aligned lists.
 * selectTab recolors the labels and places the indicator once the selected label has been laid
 * out, either jumping there or animating. setupWithViewPager registers a page callback holding
 * this layout, and setTabs follows the pager's current item when one is linked.
 */
package emmo.diary.app.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.StyleableAttrs
import emmo.diary.app.R
import app.diary.ui.EmmoTabPageCallback
import app.diary.ui.IndicatorAnimatorUpdateListener
import app.diary.ui.IndicatorLayoutChangeListener

class EmmoTabLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var onTabSelectedListener: ((Int) -> Unit)? = null

    private val tabContainer: LinearLayout
    val sharedIndicator: ImageView
    /**
     * tabViews, tabIndicators and badgeViews share indices: entry i of each belongs to tab i, and
     * setTabs clears and refills all three together.
     */
    private val tabViews = mutableListOf<View>()
    private val tabIndicators = mutableListOf<View>()
    /** Each tab's badge (a dot or count, hidden until set), in tab order. */
    val badgeViews = mutableListOf<EmmoBadgeView>()

    var currentPosition = 0
        private set

    var selectedTextColor = context.getColor(R.color.green_668C7E)
    var unselectedTextColor = context.getColor(R.color.black_333333)
    /**
     * Read only when the indicator is created in init; changing it later leaves the indicator's
     * height as it is.
     */
    var indicatorHeight = (11 * context.resources.displayMetrics.density).toInt()
    var animationDuration = 200L

    /**
     * Stays false until the indicator is first placed. While it is false, selectTab jumps instead
     * of animating, so the indicator does not slide in from x = 0.
     */
    var indicatorInitialized = false

    /**
     * overlapOffset pulls the indicator up over the bottom of the label; indicatorExtraWidth
     * widens it, split evenly on both sides.
     */
    var overlapOffset = (8 * context.resources.displayMetrics.density).toInt()
    var indicatorExtraWidth = (6 * context.resources.displayMetrics.density).toInt()
    /**
     * Declared before init, so its 0 default is set before init may overwrite it from the layout
     * attribute.
     */
    var tabSpacing: Int = 0

    init {
        clipChildren = false
        
        tabContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            clipChildren = false
        }

        sharedIndicator = ImageView(context).apply {
            setImageResource(R.drawable.bg_gray_dedee5_r3)
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = LayoutParams(0, indicatorHeight)
            visibility = View.INVISIBLE
        }

        // The indicator is added first, so the FrameLayout draws it behind the tab row.
        addView(sharedIndicator)
        addView(tabContainer)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableAttrs.tabLayoutAttrs)
            tabSpacing = typedArray.getDimensionPixelSize(0, 0)
            typedArray.recycle()
        }
    }

    fun setTabs(labels: Array<String>) {
        tabContainer.removeAllViews()
        tabViews.clear()
        tabIndicators.clear()
        badgeViews.clear()

        labels.forEachIndexed { index, title ->
            val tabView = LayoutInflater.from(context)
                .inflate(R.layout.item_tab_holder, tabContainer, false)

            val tabText: EmmoTextView = tabView.findViewById<EmmoTextView>(R.id.tabText)!!
            tabText.text = title

            // Inner gaps get half the spacing on each side and the outer edges get none:
            // tabSpacing 20 gives 10 + 10 between tabs, while an odd 15 gives 7 + 7.
            if (tabSpacing > 0) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                if (index > 0) {
                    layoutParams.marginStart = tabSpacing / 2
                }
                if (index < labels.size - 1) {
                    layoutParams.marginEnd = tabSpacing / 2
                }
                tabView.layoutParams = layoutParams
            }

            // A tap selects the tab, tells the listener and moves the linked pager; on the current tab it only reselects.
            tabView.setOnClickListener(app.diary.ui.MultiActionClickListener(this, index, 0))

            tabContainer.addView(tabView)
            tabViews.add(tabView)

            val indicator = tabView.findViewById<View>(R.id.indicatorView)!!
            tabIndicators.add(indicator)
            badgeViews.add(tabView.findViewById(R.id.badgeView)!!)
        }

        // The indicator needs real label positions, so the first selection waits for the
        // container's next layout if it is not laid out yet or a layout is pending.
        if (!tabContainer.isLaidOut || tabContainer.isLayoutRequested) {
            tabContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                // Runs once, like IndicatorLayoutChangeListener: placing the indicator lays the container out again.
                v.removeOnLayoutChangeListener(this)
                // A linked pager's current item takes priority over currentPosition, and this
                // selection is not animated.
                val position = viewPager?.currentItem ?: currentPosition
                selectTab(position, false)
            } })
        } else {
            val position = viewPager?.currentItem ?: currentPosition
            selectTab(position, false)
        }
    }

    fun selectTab(position: Int, animate: Boolean) {
        // Out-of-range positions are ignored and leave currentPosition unchanged; this includes
        // any position before setTabs or when there are no tabs.
        if (position < 0 || position >= tabViews.size) return

        this.currentPosition = position

        tabViews.forEachIndexed { index, view ->
            val textView = view.findViewById<EmmoTextView>(R.id.tabText)
            textView.setTextColor(if (index == position) selectedTextColor else unselectedTextColor)
        }

        val selectedView = tabViews[position]
        val selectedText = selectedView.findViewById<EmmoTextView>(R.id.tabText)!!
        // Wait for the tab text to be laid out before measuring the indicator
        if (!selectedText.isLaidOut || selectedText.isLayoutRequested) {
            selectedText.addOnLayoutChangeListener(
                IndicatorLayoutChangeListener(selectedText, this, selectedView, animate)
            )
            return
        }

        // Worked example: a label at left 10 px and 40 px wide, in a tab at left 120 px, with
        // indicatorExtraWidth 18 px, gives an indicator 58 px wide starting at x 121.
        val tabWidth = selectedText.width + indicatorExtraWidth
        val tabLeft = selectedText.left + selectedView.left - (indicatorExtraWidth / 2)
        // The indicator sits overlapOffset px above the label's bottom, e.g. 24 px at density 3,
        // so it runs behind the lower part of the text.
        val indicatorTopMargin = selectedText.bottom - overlapOffset

        val params = sharedIndicator.layoutParams as LayoutParams
        params.topMargin = indicatorTopMargin
        params.width = tabWidth
        sharedIndicator.layoutParams = params

        if (!indicatorInitialized || !animate) {
            sharedIndicator.translationX = tabLeft.toFloat()
            sharedIndicator.layoutParams = params
            sharedIndicator.visibility = View.VISIBLE
            indicatorInitialized = true
            return
        }

        // The slide and the width change run side by side for animationDuration, each from the
        // indicator's current value to the new one.
        val positionAnimator = ObjectAnimator.ofFloat(
            sharedIndicator,
            "translationX",
            sharedIndicator.translationX,
            tabLeft.toFloat()
        ).apply {
            duration = animationDuration
        }
        positionAnimator.start()

        val widthAnimator = ValueAnimator.ofInt(sharedIndicator.width, tabWidth).apply {
            duration = animationDuration
            addUpdateListener(IndicatorAnimatorUpdateListener(params, this@EmmoTabLayout))
        }
        widthAnimator.start()
    }

    val tabCount: Int
        get() = tabViews.size

    var viewPager: ViewPager2? = null

    fun setupWithViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
        // Each call registers one more callback, and only the latest pager is kept in viewPager.
        viewPager.registerOnPageChangeCallback(EmmoTabPageCallback(this))
    }

    var onTabReselectedListener: ((Int) -> Unit)? = null
}
