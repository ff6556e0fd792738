/*
 * Shows a two-column grid of posts backed by StatusViewModel4 and reads no arguments. initListener
 * binds the state view to the view model's billingClient and observes its state through a
 * PageStateObserver. initObserver shows the loading view and launches the first load with
 * DiaryUiState mode 0. initData sets up the grid, item clicks, and ProfileRefreshListener for
 * refresh and load more.
 */
package app.world

import androidx.core.graphics.Insets
import app.base.BaseFragment
import app.base.BillingViewModel
import app.binding.RefreshListBinding8
import app.core.handler.ViewFinder
import app.diary.ui.ItemClickHandler
import app.sync2.StatusViewModel4
import app.util2.bindLoadState
import app.util2.CommonUtils
import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.app.adapter.DiaryItemAdapter2

class PlainPostsFragment : BaseFragment<RefreshListBinding8, StatusViewModel4>() {

    /**
     * Item events use a type 0 PageStateObserver, while the observed state below uses a type 1
     * instance.
     */
    val adapter = DiaryItemAdapter2(PageStateObserver(this, 0))

    override fun initView() {}

    override fun initListener() {
        val stateView = binding.stateView
        val baseViewModel: BillingViewModel = viewModel
        val viewBinding = binding
        // Retry reruns the initial load, loading view included.
        val retryAction = { initObserver() }
        val loadingView = viewBinding.loadingView
        stateView.bindLoadState(
            viewLifecycleOwner,
            baseViewModel.billingClient,
            loadingView = loadingView,
            onRetry = retryAction
        )

        val observer = PageStateObserver(this, 1)
        viewModel.state.observe(viewLifecycleOwner) { observer(it) }
    }

    override fun initObserver() {
        val loadingView = binding.loadingView
        loadingView.show(loadingView.showDelayMillis)
        // DiaryUiState gets 0 here; ProfileRefreshListener passes 1 for refresh and 2 for load
        // more.
        viewModel.launchWith(DiaryUiState(binding, 0))
    }

    override fun initData() {
        val viewBinding = binding
        val context = mContext
        val recyclerView = viewBinding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        ViewFinder.addGridSpacing(recyclerView, 12, 12)
        recyclerView.adapter = adapter

        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 10))

        val refreshListener = ProfileRefreshListener(this, viewBinding)
        val refreshLayout = viewBinding.refreshLayout
        // Unlike the other list fragments, auto load more is not turned off here.
        refreshLayout.setOnRefreshListener(refreshListener)
        // Refresh and load more use separate listener instances over the same binding.
        refreshLayout.setOnLoadMoreListener(ProfileRefreshListener(this, viewBinding))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {}
}
