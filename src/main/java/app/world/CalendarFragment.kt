/*
 * Shows the monthly ranking in a three-column grid. initData sets up the grid, adapter, item
 * clicks and pull-to-refresh. initObserver shows the loading view and requests the "MONTH"
 * ranking. initListener binds load-state feedback, with retry running initObserver again, and
 * observes ranking updates. A pull-to-refresh goes through CalendarModeSetup with kind 0, which
 * reloads the same month ranking.
 */
package app.world

import androidx.recyclerview.widget.GridLayoutManager
import app.util2.bindLoadState
import app.base.BaseFragment
import app.binding.LoadingListBinding3
import app.diary.ui.ItemClickHandler
import androidx.core.graphics.Insets
import app.sync2.RankingViewModel
import app.util2.CommonUtils
import app.world.flower.WorldCallbacks
import emmo.diary.app.adapter.ViewTypeRegistry

/**
 * 加载月度排行并以三列网格展示的 Fragment
 */
class CalendarFragment : BaseFragment<LoadingListBinding3, RankingViewModel>() {

    val adapter = ViewTypeRegistry()

    override fun initView() {
    }

    override fun initListener() {
        binding.loadStateView.bindLoadState(viewLifecycleOwner, viewModel.billingClient,
            loadingView = binding.loadingView,
            onRetry = ::initObserver
        )
        viewModel.ranking.observe(viewLifecycleOwner, CallbackAdapter(WorldCallbacks(this, 27), 5))
    }

    /**
     * 显示加载视图并加载月度排行
     */
    override fun initObserver() {
        val b = binding
        b.loadingView.show(b.loadingView.showDelayMillis)
        viewModel.loadRanking("MONTH", ModeLoadCallback(b, 2))
    }

    override fun initData() {
        val b = binding
        b.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        b.recyclerView.adapter = adapter
        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 15))
        val listener = CalendarModeSetup(this, b, 0)
        b.refreshLayout.setOnRefreshListener(listener)
        // Load-more is off, so only pull-to-refresh reloads this list.
        b.refreshLayout.setEnableLoadMore(false)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {}
}
