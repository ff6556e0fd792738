/*
 * Shows the membership page. premiumState is observed through ClickHandler, and refreshState runs
 * on every resume so the status is read again whenever the page becomes visible. The title bar's
 * left icon closes the page, and the root view is padded by the top and bottom system insets.
 */
package emmo.diary.app.activity.setting

import app.base.BaseActivity
import app.diary.edit.ClickHandler
import app.binding.MembershipBenefitsBinding
import androidx.core.graphics.Insets
import app.util2.applyBottomPaddingInset
import app.util2.applyTopPaddingInset
import app.sync2.PremiumViewModel

/**
 * 会员中心
 */
class MembershipBenefitsActivity : BaseActivity<MembershipBenefitsBinding, PremiumViewModel>() {

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData2() {
        // Each state renders the member card; a non-member's page closes.
        viewModel.premiumState.observe(this, ClickHandler(this, 19)::invoke)



    }

    override fun initObserver() {
        bindingHolder.requireBinding().titleBar.setLeftIconClick {
            finish()
        }


    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so a change made on another screen reaches premiumState when the
        // user returns.
        viewModel.refreshState()

    }



    override fun applyInsets(
        imeBottom: Int,
        insets: Insets
    ) {
        bindingHolder.requireBinding().root.applyTopPaddingInset(insets)
        bindingHolder.requireBinding().root.applyBottomPaddingInset(insets)
    }

    companion object {
    }
}
