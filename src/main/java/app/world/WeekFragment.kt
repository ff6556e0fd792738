/*
 * Shows the weekly ranking in a three-column grid. initObserver shows the loader and requests the
 * "WEEK" ranking, the load-state view's retry calls initObserver again, and results arrive through
 * a kind-6 CallbackAdapter around WorldCallbacks observing viewModel.ranking.
 */
package app.world

import app.util2.bindLoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.binding.LoadingListBinding3
import app.diary.ui.ItemClickHandler
import androidx.core.graphics.Insets
import app.sync2.RankingViewModel
import app.util2.CommonUtils
import app.world.flower.WorldCallbacks
import emmo.diary.app.adapter.ViewTypeRegistry

class WeekFragment : BaseFragment<LoadingListBinding3, RankingViewModel>() {

    /**
     * Created with the fragment, so initData can attach it without any lateinit step.
     */
    val adapter = ViewTypeRegistry()

    override fun initView() {}

    override fun initListener() {
        val b = binding
        binding.loadStateView.bindLoadState(viewLifecycleOwner, viewModel.billingClient, loadingView = b.loadingView) {
            initObserver()
        }
        viewModel.ranking.observe(viewLifecycleOwner, CallbackAdapter(WorldCallbacks(this, 28), 6))
    }

    override fun initObserver() {
        val b = binding
        b.loadingView.show()
        viewModel.loadRanking("WEEK", ModeLoadCallback(b, 4))
    }

    override fun initData() {
        val b = binding
        b.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        b.recyclerView.setAdapter(adapter)
        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 16))
        b.refreshLayout.setOnRefreshListener(CalendarModeSetup(this, b, 1))
        // Only pull-to-refresh is kept; loading further pages is turned off.
        b.refreshLayout.setEnableLoadMore(false)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {}
}
