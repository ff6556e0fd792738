/*
 * Shows a two-column grid of works from MainViewModel, with pull-to-refresh, load-more, and a
 * floating button that fades as the list scrolls. initData creates the WorkListView and sets it as
 * the adapter's viewFactory, then wires the grid, the button's click and touch handling, the
 * refresh layout and a scroll listener. initListener binds the load state and the workList and
 * listRefresh live data to numbered callbacks, and initObserver asks the view model for the list.
 * The companion's static methods take the fragment as an argument: one sets the button's alpha
 * from the scroll offset, and two replay a touch on the button into the refresh layout.
 * onDestroyView releases the WorkListView and drops every reference to it before the view goes
 * away.
 */
package app.world

import app.util2.CommonUtils
import android.view.MotionEvent
import app.util2.bindLoadState
import android.view.ViewConfiguration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import activityaction.ForwardingObserver
import ads.nativead.WorkListView
import app.action.MainViewAction
import app.base.BaseFragment
import app.binding.RefreshListBinding9
import app.content.EmjWork
import app.content.EmmoContent
import app.diary.ui.ClickHandler
import app.diary.ui.ItemClickHandler
import app.draw.RecyclerScrollListener
import androidx.core.graphics.Insets
import app.sync2.MainViewModel
import app.view.thumbnail.ProviderFactory
import app.widget.addItemSpacing
import emmo.diary.app.adapter.DiaryItemAdapter2
import kotlin.jvm.internal.Ref
import kotlin.math.max

class DiaryListFragment : BaseFragment<RefreshListBinding9, MainViewModel>() {
    var workListView: WorkListView? = null
    /**
     * The adapter is created once per fragment instance and outlives each view, which is why
     * onDestroyView detaches it from the list and clears its viewFactory.
     */
    val adapter = DiaryItemAdapter2(SettingsCallback(this, 0))

    /**
     * fadeDistance and fadeStartOffset are compared directly with the list's scroll offset and are
     * not scaled for density; alpha never drops below fadeMinAlpha.
     */
    val fadeDistance = 140f
    val fadeStartOffset = 24f
    val fadeMinAlpha = 0.12f

    override fun initView() {
    }

    override fun initListener() {
        // 加载状态
        binding.stateError.bindLoadState(viewLifecycleOwner,
            viewModel.billingClient,
            loadingView = binding.loadingView,
            onRetry = ::initObserver
        )

        viewModel.workList.observe(viewLifecycleOwner, ForwardingObserver(SettingsCallback(this, 1), 29))
        viewModel.listRefresh.observe(viewLifecycleOwner, ForwardingObserver(SettingsCallback(this, 2), 29))
    }

    override fun initObserver() {
        // Also serves as the error view's retry action, so a retry repeats the same request.
        viewModel.runAction(MainViewAction.DIARY_LIST)
    }

    override fun onDestroyView() {
        // WorkListView is tied to the view's lifecycle, so it is released and the fragment's
        // reference to it is cleared here.
        workListView?.release()
        workListView = null
        adapter.viewFactory = null
        // Detaching the adapter keeps the long-lived adapter from holding on to the destroyed
        // RecyclerView.
        binding.rvList.adapter = null
        super.onDestroyView()
    }


    override fun initData() {
        // screenWidth is half the display width, the width of one of the two grid columns.
        workListView = WorkListView(
            activity = requireActivity(),
            lifecycle = viewLifecycleOwner.lifecycle,
            screenWidth = resources.displayMetrics.widthPixels / 2,
            onAdsChanged = FragmentCallback(this, 1),
        ).also {
            adapter.viewFactory = it
        }
        binding.rvList.apply {
            val spanCount = 2
            layoutManager = GridLayoutManager(mContext, spanCount)
            addItemSpacing(12, 12)
            adapter = this@DiaryListFragment.adapter
        }
        binding.themeLinearLayout1.setOnClickListener(ClickHandler(this, 28))
        // 按钮触摸处理
        val touchSlop = ViewConfiguration.get(mContext).scaledTouchSlop
        // Mutable holders give TouchSlopListener state that lasts across the events of one
        // gesture; touchSlop is the system distance a finger must move before the motion counts as
        // a drag.
        val downEvent = Ref.ObjectRef<MotionEvent?>()
        val hasDragged = Ref.BooleanRef()
        val isTouchingFab = Ref.BooleanRef()
        binding.themeLinearLayout1.setOnTouchListener(
            TouchSlopListener(
                downEvent,
                hasDragged,
                isTouchingFab,
                this,
                touchSlop
            )
        )
        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 11))

        binding.refreshLayout.apply {
            // Pull-to-refresh and load-more use separate instances of the same listener type.
            setOnRefreshListener(LanguageRefreshListener(
                this@DiaryListFragment,
                binding
            ))
            setOnLoadMoreListener(
                LanguageRefreshListener(
                    this@DiaryListFragment,
                    binding,
                )
            )
            setOnMultiListener(RefreshStateListener(this@DiaryListFragment, binding))
        }
        binding.rvList.addOnScrollListener(RecyclerScrollListener(this, 5))
    }

    /**
     * Cancelling first stops a running fade-in from overwriting the alpha set here.
     */
    fun resetFabAlpha() {
        binding.themeLinearLayout1.animate().cancel()
        binding.themeLinearLayout1.alpha = fadeMinAlpha
    }

    fun showFabAnimated() {
        // During a pull, the button stays dim instead of fading in.
        if (binding.refreshLayout.state.isDragging) {
            resetFabAlpha()
            return
        }
        binding.themeLinearLayout1?.animate()
            ?.alpha(1f)
            ?.setDuration(280L)
            ?.start()
    }

    /**
     * Keeps the order chosen in the floating button's dialog (the dialog shows it next time) and
     * restarts the list in it, as a language change does; choosing the current order does nothing.
     */
    fun onFilterSelected(index: Int) {
        if (index == viewModel.uploadOption) return
        viewModel.uploadOption = index
        viewModel.version = viewModel.version + 1
        // page goes back to 1 and items are emptied before reset and load, so the list restarts
        // from the first page instead of appending.
        viewModel.page = 1
        viewModel.items.value = ArrayList()
        viewModel.billingClient.reset()
        viewModel.load(ProviderFactory(27))
    }

    fun refreshItems() {
        // workList may be null before the first load, which gives an empty list.
        val maps = (viewModel.workList.value as List<EmjWork>?) ?: emptyList()
        val ids = maps.filter { work ->
            if (work.isAd != 1) {
                return@filter true
            }
            workListView?.accepts(work) == true
        }

        adapter.submitList(ids.map { EmmoContent(it) })
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
    }

    companion object {
        /**
         * Hands a touch that began on the floating button to the list, shifted into the list's
         * coordinates, so a drag that starts on the button still scrolls the list.
         */
        @JvmStatic
        fun forwardTouchEvent(fragment: DiaryListFragment, event: MotionEvent) {
            val target = fragment.binding.refreshLayout
            val from = IntArray(2)
            val to = IntArray(2)
            fragment.binding.themeLinearLayout1.getLocationOnScreen(from)
            target.getLocationOnScreen(to)
            val copy = MotionEvent.obtain(event)
            // Adds the button's screen position minus the layout's, e.g. button at (900, 1500) and
            // layout at (0, 200) shift a touch at (10, 10) to (910, 1310).
            copy.offsetLocation((from[0] - to[0]).toFloat(), (from[1] - to[1]).toFloat())
            target.dispatchTouchEvent(copy)
            // Only the copy is recycled; the original event still belongs to the caller.
            copy.recycle()
        }

        @JvmStatic
        fun updateFabAlpha(fragment: DiaryListFragment, view: RecyclerView) {
            // While the list is being dragged, the button stays at fadeMinAlpha and scroll
            // offset is ignored.
            if (fragment.binding.refreshLayout.state.isDragging) {
                fragment.resetFabAlpha()
                return
            }
            val fab = fragment.binding.themeLinearLayout1
            fab.animate().cancel()
            // A negative offset, as in overscroll, counts as 0.
            val offset = max(view.computeVerticalScrollOffset().toFloat(), 0f)
            val start = fragment.fadeStartOffset
            if (offset <= start) {
                fab.alpha = 1f
                return
            }
            // 超过起始偏移后随滚动渐隐，不低于最小透明度
            val progress = ((offset - start) / max(fragment.fadeDistance, 1f)).coerceIn(0f, 1f)
            val remaining = 1f - progress
            // 1 - (1 - r*r) equals r*r, so alpha falls along a curve: with start 24 and distance
            // 140, an offset of 94 gives progress 0.5, remaining 0.5 and alpha 0.25, and from
            // offset 164 on it is held at 0.12.
            fab.alpha = max(1f - (1f - remaining * remaining), fragment.fadeMinAlpha)
        }

        @JvmStatic
        fun forwardTouchToRefreshLayout(fragment: DiaryListFragment, event: MotionEvent) {
            val fabLocation = IntArray(2)
            val refreshLocation = IntArray(2)
            fragment.binding.themeLinearLayout1.getLocationOnScreen(fabLocation)
            fragment.binding.refreshLayout.getLocationOnScreen(refreshLocation)
            // 将按钮上的触摸事件换算到刷新布局的坐标后转发
            val copy = MotionEvent.obtain(event)
            copy.offsetLocation(
                (fabLocation[0] - refreshLocation[0]).toFloat(),
                (fabLocation[1] - refreshLocation[1]).toFloat(),
            )
            fragment.binding.refreshLayout.dispatchTouchEvent(copy)
            copy.recycle()
        }
    }

}
