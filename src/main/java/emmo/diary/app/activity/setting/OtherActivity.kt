/*
 * Settings screen that shows the app's cache size. initListener starts LoadFileCoroutine on the
 * view model's scope with the activity's cacheDir. initData2 observes cacheSizeText and passes
 * each value to a handler that is bound to this activity.
 */
package emmo.diary.app.activity.setting

import app.push.notice.PushUtils
import activityaction.OtherActivityClickHandler
import activityaction.OtherActivityTask
import androidx.core.graphics.Insets
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.util2.setClickAction
import app.binding.TitleBarListBinding
import kotlinx.coroutines.launch
import app.diary.ui.ObserverFunctionAdapter
import app.sync2.CacheSizeViewModel
import app.sync2.LoadFileCoroutine

class OtherActivity : BaseActivity<TitleBarListBinding, CacheSizeViewModel>() {

    override fun initView() {

    }

    override fun initData2() {
        // The observer is tied to this activity's lifecycle, so it stops receiving values once the
        // activity is destroyed.
        viewModel.cacheSizeText.observe(this, ObserverFunctionAdapter(OtherActivityClickHandler(this, 1), 18))
    }

    override fun initListener() {
        // viewModelScope outlives configuration changes, so the cache scan keeps running until the
        // view model is cleared.
        viewModel.viewModelScope.launch { LoadFileCoroutine(viewModel, cacheDir)() }
    }

    override fun initObserver() {
        bindingHolder.binding.titleBar.setLeftIconClick(OtherActivityTask(this, 0))
        bindingHolder.binding.listLayout.setClickAction(OtherActivityClickHandler(this, 0))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.root, insets)
        PushUtils.applyBottomPaddingInset(bindingHolder.binding.root, insets)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
