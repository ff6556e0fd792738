/*
 * Shows a daily check-in page with a grid of check-in days, an auto-scrolling image banner and a
 * task list, all filled from CheckInViewModel. initView builds the two list adapters, initData2
 * subscribes handler objects to the view model's streams, and initObserver attaches those adapters
 * and configures the banner. onResume asks the view model to reload everything. Tapping a day or
 * running a task first shows a fullscreen ad through AdHelper, and the reward action is passed in
 * as one of the ad's callbacks.
 */
package emmo.diary.app.activity.pal

import ads.nativead.AdHelper
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.MarginPageTransformer
import app.base.BaseActivity
import app.binding.HomeLayoutBinding
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnBannerListener
import app.util2.AppUtils2
import app.util2.CommonUtils
import androidx.core.graphics.Insets
import decoration.GridSpacingDecoration
import edit.CheckInSpanLookup
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.adapter.BannerImageAdapter
import emmo.diary.app.adapter.CalendarRewardAdapter
import emmo.diary.app.adapter.CardListAdapter
import app.net.result.ActivityBannerModel
import app.net.result.CheckInDay
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import listeners2.MultiTypeListener
import app.util2.bindLoadState
import app.pal.ui.DailyCheckInAction
import app.pal.ui.DailyCheckInHandler
import app.pal.ui.DailyCheckInRunnable
import app.pal.ui.DailyCheckInStateAction
import app.diary.media.SyncState2
import app.diary.ui.CallbackHandler
import app.diary.ui.DispatchTask
import app.diary.ui.LambdaObserver
import app.sync2.CheckInViewModel

class DailyCheckInActivity : BaseActivity<HomeLayoutBinding, CheckInViewModel>() {

    companion object { const val DEFAULT_VALUE: Int = 0 }

    /**
     * Created the first time value is read, which happens in initObserver when the banner is
     * configured; the result is cast to the banner library's Indicator type there.
     */
    private val bannerIndicator = lazy(DailyCheckInAction(this, 0))

    /**
     * Starts empty; items arrive later through getBanner().setDatas from the view model's state
     * flow.
     */
    private val bannerAdapter = BannerImageAdapter(mutableListOf(), 0)

    /**
     * Assigned in initView and attached to recyclerView in initObserver, so initView must run
     * first or the lateinit read throws.
     */
    lateinit var checkInDayAdapter: CalendarRewardAdapter

    override fun initView() {
        // The bound method reference lets the adapter pass each tapped CheckInDay to
        // onCheckInDayClick.
        checkInDayAdapter = CalendarRewardAdapter(::onCheckInDayClick)
        taskAdapter = CardListAdapter(DailyCheckInHandler(this, 7))
    }

    lateinit var taskAdapter: CardListAdapter

    override fun initData2() {
        // Ties the load-state view to the view model's billingClient state; its retry action is
        // the DailyCheckInAction with selector 2.
        bindingHolder.binding.loadStateView.bindLoadState(this, viewModel.billingClient, onRetry = DailyCheckInAction(this, 2)::invoke)
        // Collects for the life of lifecycleScope and replaces the banner's items with each
        // emitted list.
        lifecycleScope.launch { viewModel.statePublic.collect { getBanner().setDatas(it) } }
        // Each LiveData here goes to its own DailyCheckInHandler selector, 1 through 6. Selector 0
        // handles the linearLayout click and selector 7 is the task adapter's callback.
        viewModel.claimStatePublic.observe(this, LambdaObserver(DailyCheckInHandler(this, 1)::invoke))
        viewModel.rewardStatePublic.observe(this, LambdaObserver(DailyCheckInHandler(this, 2)::invoke))
        viewModel.likeCountPublic.observe(this, LambdaObserver(DailyCheckInHandler(this, 3)::invoke))
        viewModel.dayListPublic.observe(this, LambdaObserver(DailyCheckInHandler(this, 4)::invoke))
        viewModel.toastEventPublic.observe(this, LambdaObserver(DailyCheckInHandler(this, 5)::invoke))
        viewModel.navEventPublic.observe(this, LambdaObserver(DailyCheckInHandler(this, 6)::invoke))
    }

    override fun initListener() {}

    override fun initObserver() {
        bindingHolder.binding.apply {
            titleBar.setLeftIconClick(DailyCheckInAction(this@DailyCheckInActivity, 3)::invoke)
            titleBar.rightIconView.visibility = View.GONE
            titleBar.updateRightIcon(0, null)

            CommonUtils.setClickAction(linearLayout, DailyCheckInHandler(this@DailyCheckInActivity, 0))

            recyclerView.run {
                // The grid has three columns, and CheckInSpanLookup decides how many of them each
                // position spans.
                layoutManager = GridLayoutManager(this@DailyCheckInActivity, 3).apply {
                    spanSizeLookup = CheckInSpanLookup(this@DailyCheckInActivity, 1)
                }
                // Adds a 10 dp gap, converted to pixels, between the three columns.
                addItemDecoration(GridSpacingDecoration(3, AppUtils2.dpToPx(10f)))
                adapter = checkInDayAdapter
            }

            getBanner().run {
                setAdapter(bannerAdapter)
                addPageTransformer(MarginPageTransformer(AppUtils2.dpToPx(8f)))
                setIndicator(bannerIndicator.value as com.youth.banner.indicator.Indicator)
                setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                setIndicatorWidth(AppUtils2.dpToPx(4f), AppUtils2.dpToPx(20f))
                setIndicatorHeight(AppUtils2.dpToPx(4f))
                setIndicatorRadius(AppUtils2.dpToPx(2f))
                setIndicatorSpace(AppUtils2.dpToPx(2f))
                // The selected dot is opaque white and the other dots are a mostly transparent
                // black.
                setIndicatorSelectedColor(0xFFFFFFFF.toInt())
                setIndicatorNormalColor(0x1A000000)
                setIndicatorMargins(IndicatorConfig.Margins(0, 0, AppUtils2.dpToPx(8f), AppUtils2.dpToPx(4f)))
                // Pages advance every 5000 ms.
                setLoopTime(5000L)
                // Lets the banner's looping follow the activity lifecycle.
                addBannerLifecycleObserver(this@DailyCheckInActivity)
                // Banner taps go to the shared listener with selector 16; the cast fixes its item
                // type to Any to match getBanner.
                setOnBannerListener(MultiTypeListener(this@DailyCheckInActivity, 16) as OnBannerListener<Any>)
            }

            secondRecyclerView.run {
                layoutManager = LinearLayoutManager(this@DailyCheckInActivity)
                adapter = taskAdapter
            }
        }
    }

    /**
     * Runs every time the page returns to the front, including after a fullscreen ad or another
     * screen closes, so the page data is fetched again.
     */
    override fun onResume() { super.onResume(); viewModel.loadAll() }

    /**
     * Keeps the header clear of the status bar and the scroll content clear of the navigation bar;
     * imeBottom is not used.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            frameLayout.applyTopMarginInset(insets)
            scrollView.applyBottomPaddingInset(insets)
        }
    }

    /**
     * Because of erasure, the cast checks only the raw Banner type at runtime, not its type
     * arguments.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBanner(): Banner<Any, BannerImageAdapter> =
        bindingHolder.binding.bannerView as Banner<Any, BannerImageAdapter>

    /**
     * Passes the enum constant's name string, not the constant itself. With CLEAR_TOP and
     * SINGLE_TOP, an existing MainActivity in the task is reused and receives this intent, and any
     * activities above it are removed; this page then finishes.
     */
    fun navigateToMain(state: SyncState2) {
        Intent(this, MainActivity::class.java).apply {
            putExtra("daily_task_home_target", state.name)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(this)
            finish()
        }
    }

    /** Loads the page's data again (after a reward was taken). */
    fun reload() = viewModel.loadAll()

    /** Shows a rewarded video ad for a task; [onReward] runs once it was watched, then the page reloads. */
    fun runTask(onReward: () -> Any?) {
        // Hides any loading indicator before the ad covers the screen.
        dismissLoading()
        // One mutable flag, starting true, is shared by all four callbacks, so a change made by
        // one is seen by the others.
        val isRewarded = Ref.BooleanRef().apply { element = true }
        // Arguments are positional: DailyCheckInRunnable selectors 0 and 1 come before and after
        // the handler and the DispatchTask that wraps onReward.
        AdHelper.showFullscreenAd(
            this,
            DailyCheckInRunnable(isRewarded, this, 0),
            CallbackHandler(17, this, isRewarded)::invoke,
            DispatchTask(onReward, isRewarded, this, 6)::invoke,
            DailyCheckInRunnable(isRewarded, this, 1)
        )
    }

    /**
     * Uses the same ad flow as runTask, except the reward action is a DailyCheckInStateAction
     * built around the tapped day.
     */
    fun onCheckInDayClick(callback: CheckInDay) {
        dismissLoading()
        val isRewarded = Ref.BooleanRef().apply { element = true }

        AdHelper.showFullscreenAd(
            this,
            DailyCheckInRunnable(isRewarded, this, 0),
            CallbackHandler(17, this, isRewarded)::invoke,
            DispatchTask(DailyCheckInStateAction(this, callback, 1), isRewarded, this, 6)::invoke,
            DailyCheckInRunnable(isRewarded, this, 1)
        )
    }

}
