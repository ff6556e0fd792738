/*
 * Shows a daily ranking in a three-column grid: initObserver asks the view model for the "DAY"
 * ranking, and the ranking LiveData feeds the adapter through a callback. A shared load-state view
 * shows the loading, empty and error states. Retry and pull-to-refresh both lead back into
 * loading, so the grid can be reloaded without recreating the view.
 */
package app.world

import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.binding.LoadingListBinding3
import app.diary.ui.CallbackDispatcher
import app.diary.ui.ItemClickHandler
import app.sync2.RankingViewModel
import app.util2.CommonUtils
import app.util2.bindLoadState
import app.world.flower.WorldCallbacks
import emmo.diary.app.adapter.ViewTypeRegistry
import androidx.core.graphics.Insets


/**
 * 日排行
 */

class DayGridFragment : BaseFragment<LoadingListBinding3, RankingViewModel>() {

    val dayAdapter = ViewTypeRegistry()

    override fun initView() {
    }

    override fun initListener() {
        // Retry calls initObserver again, which shows the loading view and requests the ranking
        // anew.
        binding.loadStateView.bindLoadState(
            lifecycleOwner = viewLifecycleOwner,
            loadState = viewModel.billingClient,
            loadingView = binding.loadingView,
            onRetry = ::initObserver
        )

        viewModel.ranking.observe(viewLifecycleOwner, CallbackAdapter(WorldCallbacks(this, 26), 4))

    }

    override fun initObserver() {
        binding.loadingView.show()
        viewModel.loadRanking("DAY", ModeLoadCallback(binding, 0))
    }

    override fun initData() {
        binding.apply {
            val layoutManager = GridLayoutManager(mContext, 3)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = dayAdapter


            CommonUtils.setPrimaryClickListener(
                itemView = dayAdapter,
                listenerBlock = ItemClickHandler(this@DayGridFragment, 13)
            )


            refreshLayout.apply {
                val listener = CallbackDispatcher(29, this@DayGridFragment, binding)
                setOnRefreshListener(listener)
                // Load-more is switched off, so the list is reloaded only by pulling.
                setEnableLoadMore(false)
            }
        }


    }

    override fun applyInsets(imeBottom: Int, insets: Insets) = Unit


}
