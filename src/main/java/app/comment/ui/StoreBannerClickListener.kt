/*
 * Reacts to banner taps and pull-to-refresh on the store screen. A tap vibrates the device and
 * then either opens a web activity page with a valid URL or the first-recharge screen. A refresh
 * asks the view model to reload purchases, subscription state and activities.
 */
package app.comment.ui

import android.content.Intent
import app.net.result.Activity2
import app.net.result.ActivityItem
import app.net.result.FirstRechargeBannerItem
import app.pal.ui.ActivityLauncher
import app.util2.CommonUtils
import com.youth.banner.listener.OnBannerListener
import emmo.diary.app.activity.pal.FirstRechargeActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Handles banner clicks and refresh requests of [GemstoneFragment].
 */
internal class StoreBannerClickListener(
    private val fragment: GemstoneFragment,
) : OnBannerListener<ActivityItem>, SwipeRefreshLayout.OnRefreshListener {
    override fun OnBannerClick(data: ActivityItem?, position: Int) {
        val host = fragment
        // Taps do nothing once the subscription check has been set.
        if (!host.viewModel.subscriptionChecked) {
            CommonUtils.vibrateDevice(host.requireContext())
            when (data) {
                is Activity2 -> {
                    // A page URL that does not parse gives null, and the tap then opens nothing.
                    val url = data.pageUrl.toHttpUrlOrNull()
                    if (url != null) {
                        ActivityLauncher.open(host.requireContext(), data.name, url.toString(), data.activityId, null)
                    }
                }

                // This branch matches by equality with the single FirstRechargeBannerItem value.
                FirstRechargeBannerItem -> {
                    host.requireContext().let { it.startActivity(Intent(it, FirstRechargeActivity::class.java)) }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * These calls go in a fixed order: restore, pending check, subscription state, then
     * activities.
     */
    override fun onRefresh() {
        val host = fragment
        host.viewModel.restorePurchases()
        host.viewModel.checkPendingPurchases()
        host.viewModel.updateSubscriptionState()
        host.viewModel.refreshActivities()
    }
}
