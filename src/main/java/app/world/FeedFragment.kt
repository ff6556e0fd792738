/*
 * Lists diaries in a pull-to-refresh list with load-more, filters ad entries through a popup, and
 * fades a language button as the list scrolls. The view model's results, filter, loading and stats
 * LiveData are each routed to a FeedFragmentAdapterListener by kind, and applyFilter turns the
 * current results into what the adapter shows. filterPopup is created in initData, lent to the
 * adapter as its thumbnail provider, and released with the view, so both live only between
 * initData and onDestroyView.
 */
package app.world

import popup.PopupHolder
import ads.nativead.WorkListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.WorldSquareBinding
import app.diary.ui.ClickDispatcher
import app.draw.RecyclerScrollListener
import app.sync2.DiaryFilterViewModel
import app.task.AppUtils
import app.util2.bindLoadState
import emmo.diary.app.R
import emmo.diary.app.adapter.DiaryItemAdapter
import androidx.core.graphics.Insets
import android.view.View
import app.content.EmmoContent
import app.content.AssetRef

/**
 * 日记列表页
 */
class FeedFragment : BaseFragment<WorldSquareBinding, DiaryFilterViewModel>() {

    companion object {

        /**
         * Scroll distance, in pixels, over which the button goes from fully visible down to
         * MIN_ALPHA.
         */
        private const val FADE_RANGE = 140f

        /**
         * Pixels of scroll before fading starts.
         */
        private const val FADE_OFFSET = 24f

        /**
         * Lowest alpha the button reaches, so it never fully disappears.
         */
        private const val MIN_ALPHA = 0.12f
    }

    var filterPopup: WorkListView? = null

    //底部语言设置
    var languagePopup: PopupHolder? = null

    val adapter = DiaryItemAdapter(
        callback = FeedFragmentAdapterListener(this, 0),
        previewHandler = FeedFragmentAdapterListener(this, 5),
        showLabels = true
    )

    override fun initView() {
    }

    override fun initListener() {
        binding.stateView.bindLoadState(
            viewLifecycleOwner,
            viewModel.billingClient,
            loadingView = binding.loadingView,
            onRetry = PhotoPickerTask(this, 1)
        )
        viewModel.results.observe(viewLifecycleOwner, FeedFragmentAdapterListener(this, 6))
        viewModel.filtersView.observe(viewLifecycleOwner, FeedFragmentAdapterListener(this, 7))

        viewModel.loading.observe(viewLifecycleOwner, FeedFragmentAdapterListener(this, 1))
        viewModel.stats.observe(viewLifecycleOwner, FeedFragmentAdapterListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume so the list can catch up after the user returns to this page.
        viewModel.refreshIfChanged()
    }

    override fun initObserver() {

        // Loads only when no results exist yet, so a recreated view reuses data the view model
        // still holds.
        if (viewModel.results.value == null) {
            viewModel.refreshDiaries()
        }
    }

    override fun initData() {
        val list = WorkListView(
            requireActivity(),
            viewLifecycleOwner.lifecycle,
            resources.displayMetrics.widthPixels,
            PhotoPickerTask(this, 0)
        )

        filterPopup = list

        adapter.thumbnailProvider = filterPopup
        binding.apply {
            contentLayout.setOnClickListener(
                ClickDispatcher(
                    21,
                    this@FeedFragment,
                    this
                )
            )

            themeLayout.setOnClickListener(SaveArgs(this@FeedFragment, 1))


            val linearLayoutManager = LinearLayoutManager(mContext)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapter
            val spaceSize = resources.getDimensionPixelSize(R.dimen.diary_item_column_spacing)
            recyclerView.addItemDecoration(ItemSpacingDecoration(spaceSize, 1))
            refreshLayout.apply {
                setEnableLoadMore(true)
                setOnRefreshListener(RefreshListener(this@FeedFragment, this@FeedFragment.binding))
                setOnLoadMoreListener(RefreshListener(this@FeedFragment, this@FeedFragment.binding))
                setOnMultiListener(RefreshStateListener2(this@FeedFragment))
            }

            recyclerView.addOnScrollListener(RecyclerScrollListener(this@FeedFragment, 6))


        }


    }

    override fun applyInsets(imeBottom: Int, insets: Insets) = Unit

    fun applyFilter() {
        val list = viewModel.results.value.orEmpty()

        val filtered = list.filter {

            // Ad entries are kept only if the filter popup accepts them; while the popup is null
            // they are dropped, and every other item passes.
            if (it is EmmoContent && it.work != null && (it.work!!.isAd == 1)) {
                //需由筛选弹窗判断是否保留
                var hasSuccess = false
                filterPopup?.let { logic ->
                    hasSuccess = logic.accepts(it.work!!)
                }
                hasSuccess
            } else {
                true
            }

        }


        // Only AssetRef items reach the adapter.
        adapter.submitList(filtered.filterIsInstance<AssetRef>())
        // The empty text (its words follow the filter) shows only while no diary is listed.
        binding.emptyTextView.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }

    fun updateLanguageFilterAlpha() {
        // Any running fade is cancelled first so it cannot overwrite the alpha set below.
        binding.themeLayout.animate().cancel()
        if (binding.refreshLayout.state.isDragging) {
            binding.themeLayout.alpha = MIN_ALPHA
            return
        }

        // Once scrolling stops, the button fades back to fully visible over 280 ms.
        if (binding.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            binding.themeLayout.animate().alpha(1f).setDuration(280L).start()
            return
        }
        val offset = binding.recyclerView.computeVerticalScrollOffset().toFloat().coerceAtLeast(0f)
        // Example: an offset of 94 gives a ratio of (94 - 24) / 140 = 0.5, eased 1 - 0.5 * 0.5 =
        // 0.75, and an alpha of 0.25. An offset up to 24 keeps alpha at 1, and 164 or more gives
        // MIN_ALPHA.
        val ratio = AppUtils.coerceInFloat((offset - FADE_OFFSET) / FADE_RANGE, 0f, 1f)
        // Ease-out curve: the alpha drops quickly at first and slows near the end.
        val eased = 1f - (1f - ratio) * (1f - ratio)
        binding.themeLayout.alpha = (1f - eased).coerceAtLeast(MIN_ALPHA)
    }

    override fun onDestroyView() {
        // The popup is released and unlinked from the adapter, which outlives the view as a field,
        // before super.onDestroyView runs.
        filterPopup?.release()
        filterPopup = null

        adapter.thumbnailProvider = null
        languagePopup?.popup?.dismiss()
        languagePopup = null
        binding.themeLayout.animate().cancel()
        // Detaching the adapter lets the old RecyclerView drop its reference to the fragment-held
        // adapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
