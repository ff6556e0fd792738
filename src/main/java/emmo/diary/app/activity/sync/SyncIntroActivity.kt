/*
 * Shows a two-choice intro screen with no view-model data: each of the two text views gets a
 * SyncIntroClickHandler, with indexes 0 and 1 telling them apart, and the root is padded by the
 * system insets.
 */
package emmo.diary.app.activity.sync

import app.base.BaseActivity
import app.binding.TwoTextBinding
import app.sync2.EmptyViewModel
import app.sync3.SyncIntroClickHandler
import app.util2.CommonUtils
import androidx.core.graphics.Insets

internal class SyncIntroActivity : BaseActivity<TwoTextBinding, EmptyViewModel>() {

    companion object {
        const val defaultIndex = 0
    }

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        CommonUtils.setClickAction(bindingHolder.binding.textFirst, SyncIntroClickHandler(this, 0))
        CommonUtils.setClickAction(bindingHolder.binding.textSecond, SyncIntroClickHandler(this, 1))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // The left and right padding are set to 0, which overwrites any horizontal padding from
        // the layout.
        bindingHolder.binding.root.setPadding(0, insets.top, 0, insets.bottom)
    }

}
