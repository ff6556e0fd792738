/*
 * Shows a list of users with a loading and retry state. It reads the mode from the arguments,
 * shows the loading view and asks the view model to load. It observes the view model's result and
 * submits each list to one shared WorldAdapter. Row clicks go to WorldItemActionHandler instances
 * that share this fragment and its adapter.
 */
package app.world.flower

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.LoadingListBinding
import androidx.core.graphics.Insets
import app.diary.ui.ObserverFunctionAdapter
import app.util2.CommonUtils
import app.util2.applyBottomPaddingInset
import app.util2.bindLoadState
import emmo.diary.app.R

class WorldFragment : BaseFragment<LoadingListBinding, ShareCardViewModel>() {
    override fun initView() {
        arguments?.run {
            // A missing "key_type" argument leaves the mode at 0.
            viewModel.mode = getInt("key_type", 0)
        }
    }

    override fun initListener() {
        val author = AuthorState(this, 1)
        binding.loadStateView.bindLoadState(
            lifecycleOwner = viewLifecycleOwner,
            loadState = viewModel.billingClient,
            onRetry = author,
            loadingView = binding.loadingView
        )
        // WorldCallbacks kind 0 turns each emitted user list into a submitList call on the adapter
        // below.
        viewModel.result.observe(viewLifecycleOwner, ObserverFunctionAdapter(WorldCallbacks(this, 0), 22))
    }

    override fun initObserver() {
        val loadingView = binding.loadingView
        // The delay comes from the loading view itself, so a fast load may finish before the
        // indicator appears.
        loadingView.show(loadingView.showDelayMillis)
        viewModel.load(AuthorState(this, 0))
    }

    override fun initData() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WorldFragment.adapter
        }
        // Type 0 on the whole row opens the user page, type 1 on iv_pro removes the row, and type
        // 2 on second_linear_layout starts a view-model toggle for that position.
        CommonUtils.setPrimaryClickListener(adapter, WorldItemActionHandler(this, 0))
        CommonUtils.setIndexedClickListener(adapter, R.id.iv_pro, WorldItemActionHandler(this, 1))
        CommonUtils.setIndexedClickListener(adapter, R.id.second_linear_layout, WorldItemActionHandler(this, 2))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        binding.recyclerView.applyBottomPaddingInset(insets)
    }

    /**
     * Being lazy, this single instance is shared by the RecyclerView, the click listeners and the
     * kind 0 callback, so all of them act on the same list.
     */
    val adapter: WorldAdapter by lazy { WorldAdapter() }

}
