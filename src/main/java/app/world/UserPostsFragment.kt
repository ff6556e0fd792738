/*
 * Shows a user's posts in a two-column grid using StateViewModel2. initView reads "user_id" into
 * the view model's query. initListener binds the state view with an empty message chosen by
 * whether this is the signed-in user, and observes the view model's title through a
 * ProfileStateObserver. initObserver shows the loading view and launches the first load, and
 * initData wires the grid, item clicks, and PageRefreshListener for refresh and load more.
 */
package app.world

import androidx.core.graphics.Insets
import app.base.BaseFragment
import app.binding.RefreshListBinding11
import app.core.handler.ViewFinder
import app.diary.media.UserSessionManager
import app.diary.ui.ItemClickHandler
import app.sync2.StateViewModel2
import app.util2.bindLoadState
import app.util2.CommonUtils
import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.app.R
import emmo.diary.app.adapter.DiaryItemAdapter2

class UserPostsFragment : BaseFragment<RefreshListBinding11, StateViewModel2>() {

    val adapter = DiaryItemAdapter2(ProfileStateObserver(this, 0))
    var userId: String = ""

    override fun initView() {
        arguments?.let {
            userId = it.getString("user_id", "")
        }
        // query carries the user id; a missing argument leaves it empty.
        viewModel.query = userId
    }

    override fun initListener() {
        // The private-posts message is used on the signed-in user's own profile, and the public
        // one otherwise.
        binding.stateView.bindLoadState(
            viewLifecycleOwner,
            viewModel.billingClient,
            emptyMessage = getString(if (UserSessionManager.currentUser.userId == userId) R.string.private_posts_empty else R.string.public_posts_empty),
            loadingView = binding.loadingView,
            onRetry = { initObserver() }
        )

        val observer = ProfileStateObserver(this, 1)
        // The title goes to a type 1 ProfileStateObserver, while adapter item events use a type 0
        // instance.
        viewModel.title.observe(viewLifecycleOwner) { observer(it) }
    }

    override fun initObserver() {
        val loadingView = binding.loadingView
        loadingView.show(loadingView.showDelayMillis)
        // PageRefreshCallback gets 0 for the first load.
        viewModel.launchTask(PageRefreshCallback(binding, 0))
    }

    override fun initData() {
        val viewBinding: RefreshListBinding11 = binding
        val context = mContext
        viewBinding.list.layoutManager = GridLayoutManager(context, 2)
        ViewFinder.addGridSpacing(viewBinding.list, 12, 12)
        viewBinding.list.adapter = adapter
        CommonUtils.setPrimaryClickListener(adapter, ItemClickHandler(this, 17))

        // Auto load more is off, so the next page loads only on the explicit gesture.
        viewBinding.refreshLayout.setEnableAutoLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener(PageRefreshListener(this, viewBinding))

        // Refresh and load more use separate PageRefreshListener instances over the same binding.
        viewBinding.refreshLayout.setOnLoadMoreListener(PageRefreshListener(this, viewBinding))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {}
}
