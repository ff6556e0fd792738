/*
 * Shows a pal preference page that holds one PWWorld in prefs. initListener calls fetchData once
 * each time the page is created. The view model's liveData reaches PalPreferenceClickListener
 * selector 1 through ObserverFunctionAdapter, and taps on shadowLayout go to selector 0 of the
 * same listener. getStatusText turns a WorldAccessPermission into its display string.
 */
package emmo.diary.app.activity.pal

import app.base.BaseActivity
import app.binding.BackgroundTitleBinding
import app.util2.CommonUtils
import androidx.core.graphics.Insets
import emmo.diary.app.R
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import app.net.result.PWWorld
import app.net.result.WorldAccessPermission
import app.pal.ui.PalPreferenceClickListener
import app.pal.ui.PalViewModel2
import app.task.DispatchTask2
import app.diary.ui.ObserverFunctionAdapter

class EmmoPalPreferenceActivity : BaseActivity<BackgroundTitleBinding, PalViewModel2>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Starts as a default PWWorld, so it is never null before data arrives.
     */
    var prefs: PWWorld = PWWorld()

    override fun initView() {
    }

    override fun initData2() {
        viewModel.liveData.observe(this, ObserverFunctionAdapter(PalPreferenceClickListener(this, 1), 10))
    }

    override fun initListener() {
        viewModel.fetchData()
    }

    override fun initObserver() {
        bindingHolder.binding.titleBar.setLeftIconClick(DispatchTask2(this, 26)::invoke)
        CommonUtils.setClickAction(bindingHolder.binding.shadowLayout, PalPreferenceClickListener(this, 0))
    }




    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            titleBar.applyTopMarginInset(insets)
            root.applyBottomPaddingInset(insets)
        }
    }

    /**
     * 将状态枚举转换为显示文本
     */
    fun getStatusText(status: WorldAccessPermission): String {
        // Covers all three permission values; a new value must be added here for the when to
        // compile.
        return when (status) {
            WorldAccessPermission.FRIENDS -> getString(R.string.diary_share)
            WorldAccessPermission.ONLY_ME -> getString(R.string.diary_private)
            WorldAccessPermission.PUBLIC_ALL -> getString(R.string.diary_public)
        }
    }


}
