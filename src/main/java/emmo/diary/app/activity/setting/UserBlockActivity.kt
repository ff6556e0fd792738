/*
 * Shows the blocked accounts in a pull-to-refresh list backed by a ProfileViewModel. initData2
 * connects the view model's state, loading and error streams to the load-state view and to a
 * UserBlockActionHandler. initObserver sets up the title bar, the recycler and the row handlers.
 * The list is fetched again on every onResume, and the load-state retry makes the same fetchBlocks
 * call.
 */
package emmo.diary.app.activity.setting

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.binding.RefreshListBinding2
import emmo.diary.app.adapter.UserBlockAdapter
import app.util2.bindLoadState
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import androidx.core.graphics.Insets
import app.sync2.ProfileViewModel
import activityaction.UserBlockActionHandler
import emmo.diary.app.R

class UserBlockActivity : BaseActivity<RefreshListBinding2, ProfileViewModel>() {

    /**
     * Created with the activity; initObserver later attaches it to the recycler and sets both of
     * its handlers.
     */
    val blockedAdapter = UserBlockAdapter()

    override fun initView() = Unit
    override fun initData2() {
        // The load-state view is bound with the two block-list strings, and its retry repeats the
        // fetch that onResume makes.
        bindingHolder.binding.loadState.bindLoadState(
            this,
            viewModel.billingClient,
            getString(R.string.user_block),
            getString(R.string.user_block_2),
            onRetry = { viewModel.fetchBlocks() }
        )
        // One handler, built once with kind 0, receives every state value.
        viewModel.state.observe(this, UserBlockActionHandler(this, 0)::invoke)
        viewModel.loading.observe(this) { load ->
            if (load) showLoading() else hideLoading()
        }
        // An error also hides the loading indicator directly, so the indicator is cleared whatever
        // the loading stream last reported; false switches the view back to content.
        viewModel.error.observe(this) { error ->
            if (error) {
                hideLoading()
                bindingHolder.binding.loadState.modeError()
            } else {
                bindingHolder.binding.loadState.modeContent()
            }
        }
    }

    override fun initListener() = Unit

    override fun initObserver() {
        bindingHolder.binding.run {
            titleBar.setLeftIconClick { finish() }
            setupWindow()

            recycler.layoutManager = LinearLayoutManager(this@UserBlockActivity)
            recycler.adapter = blockedAdapter

            // A pull calls refresh with auto = true rather than fetchBlocks.
            refreshLayout.onRefresh = {
                viewModel.refresh(auto = true)
            }

            // The remove action unblocks the user; a plain row click opens the user's page.
            blockedAdapter.secondaryHandler = {
                viewModel.unblock(it)
            }

            // Built with kind 3, unlike the kind 0 handler that receives state values.
            blockedAdapter.primaryHandler = UserBlockActionHandler(this@UserBlockActivity, 3)::invoke
        }
    }

    /** The block list comes in one page: pull-to-refresh only, no load-more footer. */
    fun setupWindow() {
        bindingHolder.binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here instead of once at creation reloads the list every time the screen comes
        // back to the foreground.
        viewModel.fetchBlocks()
    }

    /**
     * Pads the root by the top and bottom system insets; imeBottom is not used.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.applyTopPaddingInset(insets)
        bindingHolder.binding.root.applyBottomPaddingInset(insets)
    }


    companion object {
        const val requestCode : Int = 0
    }
}
