/*
 * Followers list: initView starts the first load with reloadDiary(true), and initData2 ties the
 * load-state view to viewModel.billingClient. That view uses the followers_empty message and
 * retries through ActionInvoker code 17. The loading, error and result LiveData are forwarded to
 * FansActionHandler codes 0, 1 and 2. initObserver connects the RecyclerView to fansAdapter and
 * gives refresh and load-more separate FansRefreshListener instances.
 */
package emmo.diary.app.activity.user

import activityaction.ForwardingObserver
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.callback.FansActionHandler
import app.activity.callback.FansRefreshListener
import app.base.BaseActivity
import app.binding.BackgroundRefreshBinding
import app.util2.setClickAction
import app.pal.ui.ActionInvoker
import app.sync2.DiaryViewModel4
import emmo.diary.app.adapter.FollowUserAdapter
import app.diary.lambdas.MultiLambda
import app.util2.bindLoadState
import app.util2.applyTopPaddingInset
import androidx.core.graphics.Insets
import emmo.diary.app.R

/**
 * 粉丝列表页。
 *
 * 页面职责：
 * - 展示粉丝用户列表
 * - 监听列表刷新与加载更多事件
 */
class FansActivity : BaseActivity<BackgroundRefreshBinding, DiaryViewModel4>() {
    companion object {
        const val initialCode = 0
    }
    /**
     * Created with the activity and attached to the RecyclerView in initObserver; item switch
     * events go to MultiLambda code 13.
     */
    val fansAdapter = FollowUserAdapter()

    override fun initView() {
        viewModel.reloadDiary(true)
    }

    override fun initData2() {
        val message = getString(R.string.followers_empty)
        bindingHolder.binding.loadStateView.bindLoadState(
            this,
            viewModel.billingClient,
            message,
            onRetry = ActionInvoker(this, 17)
        )
        viewModel.loading.observe(this, ForwardingObserver(FansActionHandler(this, 0)::invoke, 7))
        viewModel.error.observe(this, ForwardingObserver(FansActionHandler(this, 1)::invoke, 7))
        viewModel.result.observe(this, ForwardingObserver(FansActionHandler(this, 2)::invoke, 7))
    }

    override fun initListener() {

    }

    override fun initObserver() {
        val binding = bindingHolder.binding
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = fansAdapter
        // The title image's click goes to FansActionHandler code 3.
        binding.ivTitle.setClickAction(FansActionHandler(this, 3)::invoke)
        val refreshListener = FansRefreshListener(this)
        binding.refreshLayout.setOnRefreshListener(refreshListener)
        // Load-more gets its own FansRefreshListener instance rather than reusing refreshListener.
        binding.refreshLayout.setOnLoadMoreListener(FansRefreshListener(this))
        fansAdapter.onSwitchItemListener = MultiLambda(this, 13)
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.applyTopPaddingInset(insets)
    }
}
