/*
 * Closes itself as soon as it is set up: the root view is hidden and finish is called in
 * initObserver and again on every onResume.
 */
package emmo.diary.app.activity.pal

import android.view.View
import app.base.BaseActivity
import app.binding.DiaryEditorBinding4
import androidx.core.graphics.Insets
import edit.ChatSource
import app.sync2.LoadingViewModel

class EmmoPalChatActivity : BaseActivity<DiaryEditorBinding4, LoadingViewModel>() {
    init {
        // Constructs a ChatSource and keeps no reference to it.
        ChatSource()
    }

    override fun initView() {
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
        bindingHolder.binding.root.visibility = View.GONE
        finish()
    }




    override fun onResume() {
        super.onResume()
        finish()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
    }

}
