/*
 * Screen for editing the personal signature: it fills the field with the current user's stored
 * signature. Clicks on the start image go to ViewActionHandler code 26, and clicks on the end
 * image go to ClickActionHandler code 6. Only the top system inset is applied as padding.
 */
package emmo.diary.app.activity.user

import activityaction.ClickActionHandler
import app.base.BaseActivity
import app.binding.BackgroundEditBinding
import app.util2.setClickAction
import app.diary.media.UserSessionManager
import app.sync2.PlainViewModel
import handler.ViewActionHandler
import app.util2.applyTopPaddingInset
import androidx.core.graphics.Insets

/**
 * 编辑签名页。
 */
class EditMottoActivity : BaseActivity<BackgroundEditBinding, PlainViewModel>() {
    companion object {
        const val initialCode = 0
    }

    override fun initListener() {

    }

    override fun initObserver() {
        with(bindingHolder.binding) {
            imageStart.setClickAction(ViewActionHandler(this@EditMottoActivity, 26))
            imageEnd.setClickAction(ClickActionHandler(6, this, this@EditMottoActivity))
        }
    }

    override fun initView() {
        // A null signature is replaced with an empty string, so the field starts blank.
        bindingHolder.binding.text.setText(UserSessionManager.instance.currentUser.personalSignature?:"")
    }

    override fun initData2() {

    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.applyTopPaddingInset(insets)
    }
}
