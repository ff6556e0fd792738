/*
 * Runs a test screen. The title bar's back icon goes to ActionInvoker index 12, and the message
 * view starts with a placeholder line. The two buttons share SyncTestClickListener with indexes 0
 * and 1. Only the title bar is padded, by the top inset.
 */
package emmo.diary.app.activity.sync

import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.DialogButtonsBinding
import app.push.notice.PushUtils
import app.sync3.SyncTestClickListener
import app.pal.ui.ActionInvoker
import androidx.core.graphics.Insets

class SyncTestActivity : BaseActivity<DialogButtonsBinding, BillingViewModel>() {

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
        val v = bindingHolder.binding
        v.titleBar.setLeftIconClick(ActionInvoker(this, 12))
        // The two trailing newlines leave a blank line after the placeholder text.
        v.tvMessage.text = "准备测试...\n\n"
        v.buttonLeft.setOnClickListener(SyncTestClickListener(this, 0))
        v.buttonRight.setOnClickListener(SyncTestClickListener(this, 1))
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(bindingHolder.binding.titleBar, insets)
    }

}
