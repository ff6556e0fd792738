/*
 * Shows a refreshable, paged list in a RecyclerView backed by DiaryViewModel3. The pending-id and
 * item LiveData streams are forwarded to numbered UserListActionHandler instances. Load state is
 * bound with an empty text and a loading view. initObserver shows the loader and runs the first
 * load with AppInfo mode 0.
 */
package app.world

import activityaction.ForwardingObserver
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.RefreshListBinding7
import emmo.diary.app.adapter.FeedItemAdapter2

import app.util2.bindLoadState
import app.sync2.DiaryViewModel3

class ProfileListFragment : BaseFragment<RefreshListBinding7, DiaryViewModel3>() {
    val adapter = FeedItemAdapter2()

    override fun initView() {
    }
    
    override fun initListener() {
        viewModel.visiblePendingIds.observe(viewLifecycleOwner, ForwardingObserver(
            UserListActionHandler(this, 0),
            28
        ))
        
        // 加载状态监听
        binding.loadStateView.bindLoadState(
            viewLifecycleOwner,
            viewModel.billingClient,
            emptyText = getString(emmo.diary.app.R.string.world_homes_empty),
            loadingView = binding.loadingView,
            onRetry = ::initObserver
        )

        viewModel.visibleItems.observe(viewLifecycleOwner, ForwardingObserver(
            UserListActionHandler(this, 1),
            28
        ))
    }

    override fun initObserver() {
        binding.run {
            loadingView.show()
            // The initial load and the retry action both use mode 0, while refresh uses 1 and
            // load-more uses 2.
            viewModel.runAction(AppInfo(binding, 0))
        }
    }

    override fun initData() {
        // 列表适配器
        adapter.callback = UserListActionHandler(this, 2)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ProfileListFragment.adapter
        }

        // 下拉刷新
        binding.refreshLayout.apply {
            // Two separate listener instances are set. Each one handles only its own gesture, and
            // both share the same fragment and binding.
            setOnRefreshListener(ProfileRefreshListener2(this@ProfileListFragment, binding))
            setOnLoadMoreListener(ProfileRefreshListener2(this@ProfileListFragment, binding))
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
    }

    companion object {
        /**
         * The first page number. Refresh resets the view model's pageNumber to this value.
         */
        const val INITIAL_PAGE = 1
    }
}
