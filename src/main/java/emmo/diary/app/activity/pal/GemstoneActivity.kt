/*
 * Hosts a GemstoneFragment in the fragment container. The view model's uploadSuccessView reaches
 * GemstoneHandler selector 0 through ObserverFunctionAdapter, and contentLayout taps go to
 * selector 1. Each onResume asks the view model to check pending purchases.
 */
package emmo.diary.app.activity.pal

import app.base.BaseActivity
import app.binding.FragmentHostBinding2
import app.util2.CommonUtils
import androidx.core.graphics.Insets
import emmo.diary.app.R
import app.comment.ui.GemstoneFragment
import app.util2.applyBottomPaddingInset
import app.util2.applyTopMarginInset
import app.pal.ui.GemstoneHandler
import app.task.DispatchTask2
import app.diary.ui.ObserverFunctionAdapter
import app.sync2.SubscriptionViewModel

class GemstoneActivity : BaseActivity<FragmentHostBinding2, SubscriptionViewModel>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initView() {
    }

    override fun initData2() {
        viewModel.uploadSuccessView.observe(this, ObserverFunctionAdapter(GemstoneHandler(this, 0), 12))
    }

    override fun initListener() {
    }

    override fun initObserver() {
        bindingHolder.binding.apply {
            titleBar.setLeftIconClick(DispatchTask2(this@GemstoneActivity, 29)::invoke)

            CommonUtils.setClickAction(contentLayout, GemstoneHandler(this@GemstoneActivity, 1))
        }

        // After recreation the fragment manager restores the old fragment, so adding one only when
        // the container is empty avoids stacking a second.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, GemstoneFragment()).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the check repeats each time the page comes back to the front.
        viewModel.checkPendingPurchases()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            titleBar.applyTopMarginInset(insets)
            // Bottom padding keeps the fragment's content clear of the navigation bar.
            fragmentContainer.applyBottomPaddingInset(insets)
        }
    }
}
