/*
 * A slide-up picker panel for choosing an Emj from packs shown as ViewPager2 pages with tabs,
 * hosted inside a ComponentActivity, which the constructor requires. The panel starts out GONE,
 * and its back-press callback is enabled only between show() and hide(). show() opens it only for
 * a logged-in user whose box store has at least one active pack. Pack and warehouse data come from
 * LiveData observers tied to the activity's lifecycle. Per-pack page positions are kept in maps
 * keyed by pack uuid, and updateNavigationArrows() reads them to toggle the previous and next
 * arrows.
 */
package emmo.diary.app.view

import emmo.diary.app.R
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.db.schema.EmjPackDao
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.binding.ThemePickerBinding
import emmo.diary.app.adapter.MediaBindingHolder
import emmo.diary.app.adapter.MultiTypeAdapter
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.circlemenu.CircleMenu
import io.objectbox.BoxStore
import analytics.WarehouseRepository
import work.DispatchTask
import app.diary.ui.CallbackHandler
import emmo.diary.app.entity.db.Emj
import app.diary.ui.AnimatorEndHandler
import app.diary.ui.BackPressedHandler
import app.diary.ui.EmjPackPageCallback
import app.diary.ui.LambdaObserver
import app.diary.ui.EmjPanelPackCallback
import app.diary.ui.TabFontWeightListener
import app.sync2.DiaryViewModel
import common.ClickUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class SelectEmjPanel(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Passing attachToParent = true makes the inflated layout a child of this FrameLayout, so the
     * panel needs no further addView.
     */
    val binding: ThemePickerBinding = ThemePickerBinding.inflate(LayoutInflater.from(context), this, true)

    var pagerAdapter: MultiTypeAdapter? = null
    /**
     * isHiding switches hide() to its immediate path, which goes GONE without running any
     * animation.
     */
    var isAnimating: Boolean = false
    /**
     * The setter gets another JVM name because the generated setDate(long) would otherwise clash
     * with the explicit setDate(Long) function below.
     */
    @set:JvmName("dateValue")
    var date: Long = System.currentTimeMillis()
    var isHiding: Boolean = false
    var selectedPackKey: String? = null
    var lastWarehouseUuid: String? = null
    var hasEmjPacks: Boolean = false
    @get:JvmName("isPanelVisibleToUser")
    var isVisibleToUser: Boolean = false
    var onHide: () -> Unit = {}

    val packs: ArrayList<EmjPack> = ArrayList()

    val pageCounts: LinkedHashMap<String?, Int> = LinkedHashMap()
    /**
     * Both this map and maxPages are read by updateNavigationArrows() for the current pack's uuid,
     * and both fall back to 1 when the uuid is absent.
     */
    val selectedPages: LinkedHashMap<String?, Int> = LinkedHashMap()
    val maxPages: LinkedHashMap<String?, Int> = LinkedHashMap()
    val pageCache: LinkedHashMap<String?, app.diary.ui.EmjListObserver> = LinkedHashMap()
    val sourcePages: LinkedHashMap<String?, MutableList<Emj>> = LinkedHashMap()

    /**
     * This is the default Emj click action, and it can be reassigned.
     */
    var mOnEmjClick: (Emj) -> Unit = { CallbackHandler(0, this, context).invoke(it) }
    private val backCallback: BackPressedHandler
    val activity: ComponentActivity

    init {
        // show() enables this callback and hide() disables it, so it intercepts back presses only
        // while the panel is open.
        backCallback = BackPressedHandler(this, 1)
        this.visibility = View.GONE
        // The cast throws ClassCastException if the panel is inflated with any other Context, such
        // as an application or wrapped context.
        activity = context as ComponentActivity

        activity.onBackPressedDispatcher.addCallback(backCallback)

        // The ViewModel is taken from the activity's own store, so the panel shares one
        // DiaryViewModel instance with everything else scoped to that activity.
        val viewModel = ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )[DiaryViewModel::class.java]
        val defaultColor = ContextCompat.getColor(getContext(), R.color.select_emj_panel_default_color)
        // The default color is kept as a tag on the root view under select_emj_panel for later
        // lookup.
        binding.root.setTag(R.id.select_emj_panel, defaultColor)
        binding.root.setSectionSurface(true)

        val tabFontWeightListener = TabFontWeightListener()
        binding.tabLayout.addOnTabSelectedListener(tabFontWeightListener)

        ClickUtils.setOnClick(binding.root, EmjPanelPackCallback(this, 2))
        ClickUtils.setOnClick(binding.swatchFive, EmjPanelPackCallback(this, 3))
        ClickUtils.setOnClick(binding.swatchFour, EmjPanelPackCallback(this, 4))
        ClickUtils.setOnClick(binding.swatchTwo, EmjPanelPackCallback(this, 5))
        ClickUtils.setOnClick(binding.swatchOne, EmjPanelPackCallback(this, 6))

        // ViewPager page change callback
        val onPageChangeCallback = EmjPackPageCallback(this)
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        // Observe warehouses
        WarehouseRepository.warehouses.observe(activity, LambdaObserver(EmjPanelPackCallback(this, 0)))

        // Observe the view model's packs
        viewModel.emjPacks.observe(activity, LambdaObserver(EmjPanelPackCallback(this, 1)))

        // Initial load
        viewModel.loadPacks()
    }

    /**
     * The back callback is disabled first so that later back presses go elsewhere. onHide runs on
     * both paths before any animation, not when the animation ends. On the animated path,
     * swatchThree slides down while the root fades over 300 ms, and AnimatorEndHandler receives
     * the end of the fade.
     */
    fun hide() {
        backCallback.isEnabled = false
        if (isHiding) {
            visibility = View.GONE
            onHide.invoke()
            return
        }

        onHide.invoke()

        val anim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_slide_down).apply {
            // fillAfter keeps the final slid-down transform on swatchThree after the animation
            // stops, instead of snapping it back.
            fillAfter = true
        }
        binding.swatchThree.startAnimation(anim)

        val animator = ObjectAnimator.ofFloat(binding.root, "alpha", 1.0f, 0f).apply {
            duration = 300
            addListener(AnimatorEndHandler(this@SelectEmjPanel, 1))
        }
        animator.start()
    }

    /**
     * This returns silently, leaving the panel hidden, when no user is logged in or no active pack
     * can be read.
     */
    fun show() {
        if (!UserSessionManager.isLoggedIn()) return

        val uid = AppBootstrap.getCurrentUid()
        // Packs are only queried while the current user's box store is open
        val lastPack: EmjPack? = synchronized(NoticeRouter) {
            val store: BoxStore? = NoticeRouter.boxStore
            // The store must exist, belong to the current uid and still be open. Otherwise
            // lastPack stays null.
            if (store != null && NoticeRouter.currentUserId == uid && !store.isClosed) {
                EmjPackDao.findActivePacks().firstOrNull()
            } else {
                null
            }
        }
        if (lastPack == null) return

        // The callback is enabled before the panel becomes visible, so a back press during the
        // fade-in already closes it.
        backCallback.isEnabled = true
        visibility = View.VISIBLE

        val animator = ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1.0f).apply {
            duration = 300
        }
        animator.start()

        val anim = AnimationUtils.loadAnimation(getContext(), R.anim.panel_slide_up).apply {
            fillAfter = true
        }
        binding.swatchThree.startAnimation(anim)

        val fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in)
        val runnable = DispatchTask(10, this, fadeInAnim)

        var recyclerView: RecyclerView? = null
        // A ViewPager2 holds its pages in an internal RecyclerView as its first child. That
        // RecyclerView is the only way to reach the current page's view holder.
        val child = binding.viewPager.getChildAt(0)
        if (child is RecyclerView) {
            recyclerView = child
        }

        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(binding.viewPager.currentItem)
        val holder = viewHolder as? MediaBindingHolder
        val circleMenu: CircleMenu? = holder?.binding?.circleMenu

        // If the current page's CircleMenu is already bound, the task runs at once. Otherwise it
        // is posted to run after the pager's pending layout.
        if (circleMenu != null) {
            runnable.run()
        } else {
            binding.viewPager.post(runnable)
        }
    }

    fun getRoot(): View {
        return binding.root
    }

    fun getCallback(): OnBackPressedCallback {
        return backCallback
    }

    /**
     * Example: the current pack is on page 2 of 3, so both arrows are visible. On page 1 of 1,
     * both are hidden. INVISIBLE keeps the arrows' layout space, so the tabs do not shift. The
     * method returns early when packs is empty or shorter than the pager position.
     */
    fun updateNavigationArrows() {
        val currentItem = binding.viewPager.currentItem
        val allPacks = packs
        if (currentItem >= allPacks.size) return
        val pack = allPacks[currentItem]
        val uuid = pack.uuid
        val currentPage = selectedPages[uuid] ?: 1
        val maxPage = maxPages[uuid] ?: 1
        binding.swatchTwo.setVisibility(if (currentPage > 1) View.VISIBLE else View.INVISIBLE)
        binding.swatchOne.setVisibility(if (currentPage < maxPage) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * A null pack, a null or blank color, or an unparsable color all fall back to
     * add_ware_house_color_2. A value without a leading '#' gets one added, so "ff8800" becomes
     * "#ff8800".
     */
    fun parsePackColor(pack: EmjPack?): Int {
        val default = ContextCompat.getColor(getContext(), R.color.add_ware_house_color_2)
        if (pack == null) return default
        val color = pack.color ?: return default
        val hex = color.trim()
        if (hex.isEmpty()) return default
        return try {
            val colorStr = if (hex.startsWith("#")) hex else "#$hex"
            Color.parseColor(colorStr)
        } catch (e: IllegalArgumentException) {
            default
        }
    }

    /** December pages take the alternate look, as [setDate] gives December its own icon. */
    val useAltStyle: Boolean
        get() = Calendar.getInstance().apply { timeInMillis = date }.get(Calendar.MONTH) == Calendar.DECEMBER

    /**
     * The month is read through the default-timezone Calendar. A date just past a month boundary
     * in UTC can therefore fall in a different month on the device.
     */
    fun setDate(date: Long) {
        this.date = date
        val cal = Calendar.getInstance()
        cal.setTimeInMillis(this.date)
        val isDecember = cal.get(Calendar.MONTH) == Calendar.DECEMBER
        val iconRes = if (isDecember) R.mipmap.select_emj_panel_icon_2 else R.mipmap.select_emj_panel_icon
        binding.swatchThree.setImageResource(iconRes)
    }

    /** Redraws the pack pages, which read [date] (after [setDate]). */
    fun refresh() {
        // Rebinding every page lets the pages pick up the current date. The arrows are then
        // updated for the current pack.
        pagerAdapter?.notifyDataSetChanged()
        updateNavigationArrows()
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun getLastWarehouseKey(): String? {
            val uid = AppBootstrap.getCurrentUid()
            return if (uid != null && uid.isNotEmpty()) "home_wheel_last_warehouse_uuid_$uid" else null
        }
    }
}
