/*
 * Shows one notice, built only from intent extras: a title, the content and a date, under a title
 * bar whose back icon finishes the screen.
 */
package emmo.diary.app.activity.world

import app.push.notice.PushUtils
import app.base.BillingViewModel
import app.base.BaseActivity
import app.binding.TitleBarScreenBinding
import app.diary.media.DiaryUtils
import emmo.diary.app.R

class NoticeDetailActivity : BaseActivity<TitleBarScreenBinding,BillingViewModel>() {

    private val mBinding get() = bindingHolder.requireBinding()

    override fun initView() {}
    override fun initData2() {}
    override fun initListener() {}
    override fun initObserver() {
        mBinding.titleBar.title = getString(R.string.notice_detail)
        mBinding.titleBar.setLeftIconClick { finish() }
        mBinding.firstText.text = intent.getStringExtra("title")
        mBinding.secondText.text = intent.getStringExtra("content")
        val timestamp = intent.getLongExtra("timestamp", 0L)
        // A positive "timestamp" is formatted. Otherwise the raw "date" string is used, and if
        // that is missing the text is null.
        val displayDate = if (timestamp > 0) {
            DiaryUtils.formatDate(this, timestamp)
        } else {
            intent.getStringExtra("date")
        }
        mBinding.thirdText.text = displayDate
    }

    override fun applyInsets(
        imeBottom: Int,
        insets: androidx.core.graphics.Insets
    ) {
        // The root takes both the top and the bottom inset.
        PushUtils.applyTopPaddingInset(mBinding.root,insets)
        PushUtils.applyBottomPaddingInset(mBinding.root,insets)
    }


}
