/*
 * Lists the user's promotion submissions and their review state. Each resume first checks
 * isSessionOwner: if it is false the screen shows a toast and finishes, otherwise it reloads
 * through loadWork(false). workListLive and loadingLive feed handlers bound to this activity, and
 * loadStateView shows the empty-state texts with a retry action. The adapter styles each
 * PromotionRecord by its reviewStatus string, and onDestroy dismisses any dialog still held.
 */
package emmo.diary.app.activity.setting

import activityaction.PromotionHistoryAction
import activityaction.PromotionHistoryCallbacks
import activityaction.PromotionHistoryHandler
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.util2.setClickAction
import app.util2.bindLoadState
import app.util.ArrayUtils.showToast
import app.binding.ButtonPanelBinding
import app.binding.RecyclerPageBinding
import emmo.diary.app.R
import emmo.diary.app.view.dialog.RedeemCodeDialog2
import format.formatPlatform
import app.net.result.PromotionRecord
import app.diary.ui.CallbackHandler
import app.diary.ui.LambdaObserver
import app.util.DensityUtils
import app.sync2.SocialViewModel
import java.text.DateFormat
import java.util.Date

class PromotionHistoryActivity : BaseActivity<RecyclerPageBinding, SocialViewModel>() {
    /**
     * Kept so onDestroy can dismiss whatever dialog is still open.
     */
    var dialog: RedeemCodeDialog2? = null
    val adapter = object : BaseBindingAdapter<PromotionRecord, ButtonPanelBinding>() {
        override fun onBindViewHolder(holder: BindingHolder<ButtonPanelBinding>, position: Int, item: PromotionRecord?) {
            // A null item binds nothing.
            item ?: return
            holder.binding.apply {
                labelText.text = formatPlatform(item.platform)
                // gmtCreate is shown as raw text unless it parses as a number in range.
                var created = item.gmtCreate
                val timestamp = created.toLongOrNull()
                // Only numbers from 1 to 253402300799999 inclusive are formatted. Example:
                // "1700000000" is below 1e11, so it is treated as seconds and multiplied by 1000.
                // "1700000000000" is used as milliseconds. Text such as "2024-01-01" fails
                // toLongOrNull and is shown unchanged.
                if (timestamp != null && timestamp in 1L..253402300799999L) {
                    // Values below 1e11 are read as seconds, larger ones as milliseconds.
                    created = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                        .format(Date(if (timestamp < 100000000000L) timestamp * 1000 else timestamp))
                }
                titleText.text = created
                // Blank text hides the row, so an empty gmtCreate takes no space.
                titleText.visibility = if (titleText.text.isBlank()) View.GONE else View.VISIBLE
                footerText.text = item.workLink
                footerText.visibility = if (item.workLink.isBlank()) View.GONE else View.VISIBLE
                // Status "2" gets the highlighted style: icon, background, padding and dark text.
                // Any other status has zero padding and no background.
                val success = item.reviewStatus == "2"
                imageView.visibility = if (success) View.VISIBLE else View.GONE
                bottomLayout.setBackgroundResource(if (success) R.drawable.posting_status_bg else 0)
                // DensityUtils.toPx converts 10 and 6 to pixels for the horizontal and vertical
                // padding; unhighlighted rows get 0.
                val padding = if (success) {
                    DensityUtils.toPx(10, 1).toInt()
                } else {
                    0
                }
                val paddingVertical = if (success) {
                    DensityUtils.toPx(6, 1).toInt()
                } else {
                    0
                }
                bottomLayout.setPadding(padding, paddingVertical, padding, paddingVertical)
                val color = ContextCompat.getColor(this@PromotionHistoryActivity, if (success) R.color.emmo_color_1B1B19 else R.color.white)
                valueText.setTextColor(color)
                actionButton.setBackgroundResource(if (success) R.drawable.bg_promotion_history_gradient else android.R.color.transparent)
                actionButton.setTextColor(ContextCompat.getColor(this@PromotionHistoryActivity, if (success) R.color.color_442608 else R.color.white))
                // "1", "2" and "3" map to their own labels; any other value, including an empty
                // one, shows label_check_info.
                valueText.setText(
                    when (item.reviewStatus) {
                        "1" -> R.string.label_review
                        "2" -> R.string.label_redeem_code
                        "3" -> R.string.label_unqualified
                        else -> R.string.label_check_info
                    }
                )
                // Only status "2" or "3" shows the button. "2" reads as copy code, and "3" as
                // reapply.
                actionButton.visibility = if (item.reviewStatus == "2" || item.reviewStatus == "3") View.VISIBLE else View.GONE
                actionButton.setText(if (item.reviewStatus == "2") R.string.label_copy_code else R.string.label_reapply_content)
                // The record is captured in the callback, so the click acts on this row's item
                // even after the holder is reused.
                actionButton.setClickAction(CallbackHandler(26, this@PromotionHistoryActivity, item)::invoke)
            }
        }
    }

    override fun initView() {
    }

    override fun initData2() {
        // Binds the empty and error states to the view model's loader, with retry routed to
        // PromotionHistoryAction 0.
        bindingHolder.binding.loadStateView.bindLoadState(
            this,
            viewModel.billingClient,
            getString(R.string.label_no_promotion_history),
            getString(R.string.desc_promotion_history_hint),
            onRetry = PromotionHistoryAction(this, 0)::invoke
        )
        viewModel.workListLive.observe(this, LambdaObserver(PromotionHistoryHandler(this, 0)::invoke))
        viewModel.loadingLive.observe(this, LambdaObserver(PromotionHistoryHandler(this, 1)::invoke))
    }

    override fun initListener() {
    }

    override fun initObserver() {
        bindingHolder.binding.apply {
            titleBar.setLeftIconClick(PromotionHistoryAction(this@PromotionHistoryActivity, 1)::invoke)
            recyclerView.layoutManager = LinearLayoutManager(this@PromotionHistoryActivity)
            recyclerView.adapter = adapter
            // Only pull-to-refresh is active; the load-more listener is attached, but load-more is
            // switched off.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener(PromotionHistoryCallbacks(this@PromotionHistoryActivity))
            refreshLayout.setOnLoadMoreListener(PromotionHistoryCallbacks(this@PromotionHistoryActivity))
        }
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the screen closes as soon as the session no longer belongs
        // to this user.
        if (!viewModel.isSessionOwner()) {
            showToast(this, R.string.label_bypassed_user_tip)
            finish()
        } else {
            viewModel.loadWork(false)
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.apply {
            // All four insets pad backgroundView, rather than the root.
            backgroundView.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
