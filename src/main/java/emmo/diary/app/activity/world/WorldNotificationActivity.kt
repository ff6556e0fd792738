/*
 * Shows notifications in three tabs inside a pager, with both title bar icons bound to
 * WorldNotificationClickHandler. The view model's resultData is forwarded to WorldCallbacks, and
 * every resume starts a sync job in the view model's scope.
 */
package emmo.diary.app.activity.world

import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.binding.TabPagerBinding4
import app.diary.ui.ObserverFunctionAdapter
import app.draw.TabPagerAdapter
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import app.world.flower.NotificationPageListener
import app.world.flower.WorldCallbacks
import app.world.flower.WorldNotificationClickHandler
import emmo.diary.app.R
import app.sync2.AccountViewModel
import app.sync2.SyncDataJob
import kotlinx.coroutines.launch

class WorldNotificationActivity : BaseActivity<TabPagerBinding4, AccountViewModel>() {

    override fun initView() = Unit

    override fun initData2() {
        viewModel.resultData.observe(this, ObserverFunctionAdapter(WorldCallbacks(this, 2), 25))
    }

    override fun initListener() = Unit

    override fun initObserver() {
        val binding = bindingHolder.get()
        binding.apply {
            titleBar.setLeftIconClick(WorldNotificationClickHandler(this@WorldNotificationActivity, 0))
            titleBar.setRightIconClick(WorldNotificationClickHandler(this@WorldNotificationActivity, 1))
        }
        val tabs = arrayOf(
            getString(R.string.new_notification),
            getString(R.string.my_notification),
            getString(R.string.my_caring)
        )
        binding.tabs.setTabs(tabs)
        val adapter = TabPagerAdapter(this, tabs, 2)
        binding.pager.apply {
            setAdapter(adapter)
            // An offscreen limit of 1 keeps the pages next to the current one alive, so swiping to
            // a neighbour does not recreate it.
            setOffscreenPageLimit(1)
            binding.tabs.setupWithViewPager(this)
            registerOnPageChangeCallback(NotificationPageListener(this@WorldNotificationActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        // This launches on every onResume, so returning from another screen starts a new sync.
        // viewModelScope cancels the job when the view model is cleared, not when the activity
        // pauses.
        viewModel.viewModelScope.launch(block = SyncDataJob(2, null))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.get().root, insets)
    }
}
