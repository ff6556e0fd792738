/*
 * Following list, built the same way as the followers screen. fetch(true) starts the first load,
 * and the load-state view uses following_empty with ActionInvoker code 18 for retry. The items,
 * message and status LiveData are forwarded to FollowActionHandler codes 1, 2 and 3, while code 0
 * handles the background image's click. The adapter's item switch events go to MultiLambda code
 * 14.
 */
package emmo.diary.app.activity.user

import activityaction.ForwardingObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.callback.FollowActionHandler
import app.activity.callback.FollowRefreshListener
import app.base.BaseActivity
import app.binding.GlobalRefreshBinding
import app.util2.setClickAction
import app.pal.ui.ActionInvoker
import app.sync2.ListViewModel
import emmo.diary.app.adapter.FollowUserAdapter
import app.diary.lambdas.MultiLambda
import app.util2.bindLoadState
import app.util2.applyTopPaddingInset
import androidx.core.graphics.Insets
import emmo.diary.app.R

/**
 * 关注列表页。
 *
 * 页面职责：
 * - 展示关注用户列表
 * - 监听列表刷新与加载更多事件
 */
class FollowActivity : BaseActivity<GlobalRefreshBinding, ListViewModel>() {
    companion object {
        const val initialCode = 0
    }
    /**
     * One adapter per activity, attached to the RecyclerView in initObserver.
     */
    val followAdapter = FollowUserAdapter()

    override fun initView() {
        viewModel.fetch(true)
    }

    override fun initData2() {
        val message = getString(R.string.following_empty)
        bindingHolder.binding.loadState.bindLoadState(
            this,
            viewModel.billingClient,
            message,
            onRetry = ActionInvoker(this, 18)
        )
        viewModel.mutableItems.observe(this, ForwardingObserver(FollowActionHandler(this, 1)::invoke, 8))
        viewModel.mutableMessage.observe(this, ForwardingObserver(FollowActionHandler(this, 2)::invoke, 8))
        // The handler codes start at 1 here because code 0 is kept for the click on
        // backgroundImage.
        viewModel.mutableStatus.observe(this, ForwardingObserver(FollowActionHandler(this, 3)::invoke, 8))
    }

    override fun initListener() {

    }

    override fun initObserver() {
        val binding = bindingHolder.binding
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = followAdapter
        binding.backgroundImage.setClickAction(FollowActionHandler(this, 0)::invoke)
        val refreshListener = FollowRefreshListener(this)
        binding.refreshLayout.setOnRefreshListener(refreshListener)
        // Refresh and load-more each get their own FollowRefreshListener instance.
        binding.refreshLayout.setOnLoadMoreListener(FollowRefreshListener(this))
        followAdapter.onSwitchItemListener = MultiLambda(this, 14)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.applyTopPaddingInset(insets)
    }
}
