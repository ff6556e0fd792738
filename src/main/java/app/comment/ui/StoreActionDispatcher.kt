/*
 * Routes the store screen's click and observer events to the right response, chosen by the action
 * code given at construction. Code 0 builds consumable payment requests from the listed products.
 * It then launches one billing coroutine per purchase, using the billing service's client and job
 * fields as a guard against running two at once. The other codes update views from observed
 * values: the list, the banner, the refresh spinner, the hint text and the result dialog. Code 6
 * also asks the billing service for store prices. All branches read and write the shared fragment
 * state, such as its loading flag, bindings and view model.
 */
package app.comment.ui

import app.diary.media.SitePages
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.diary.ui.ActionDispatcher
import app.net.result.ActivityItem
import app.net.result.GemstoneProduct
import app.pal.ui.ClickHandler
import app.push.notice.PushUtils
import app.sync2.ReadyState
import app.sync2.SubscriptionViewModel
import billing.PurchaseSyncTimeout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import billing.pricing.ConsumableType
import billing.pricing.PaymentRequest
import billing.pricing.PurchaseUnavailable
import billing.pricing.StorePriceRequest
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.view.dialog.RoundedCornerDialog
import kotlinx.coroutines.launch
import app.util.ArrayUtils
import emmo.diary.app.R

/**
 * Click and observer callbacks of [GemstoneFragment]; [action] selects the one this instance runs.
 */
class StoreActionDispatcher(
    private val fragment: GemstoneFragment,
    private val action: Int,
) : Function1<Any?, Unit> {
    override fun invoke(
        value: Any?,
    ) {
        // Each instance handles one action code; codes above 6 fall through to the hint-text
        // branch.
        when (action) {
            0 -> {
                // Clicks are ignored while a purchase is loading or once the subscription check
                // has been set.
                if (!(fragment.loading || fragment.viewModel.subscriptionChecked)) {
                    if (!UserSessionManager.isLoggedIn()) {
                        val context = fragment.requireContext()
                        fragment.startActivity(Intent(context, JoinActivity::class.java))
                    } else {
                        // A null list becomes empty, so the click then does nothing.
                        val products = (fragment.viewModel.purchaseResultView.value as List<GemstoneProduct>?).orEmpty()
                        // Products without a store id are dropped. For example, store ids "a", ""
                        // and null give one request.
                        val requests = products.mapNotNull {
                            it.androidProductId?.takeIf { ap -> ap.isNotBlank() }?.let { ap ->
                                PaymentRequest(
                                    serverProductId = it.id,
                                    storeProductId = ap,
                                    storeProductType = ConsumableType.CONSUMABLE,
                                )
                            }
                        }
                        // With no purchasable product the loading flag is left untouched.
                        if (requests.isNotEmpty()) {
                            val activity = fragment.requireActivity() as AppCompatActivity
                            val root = fragment.bannerBinding.root
                            // The loading flag is set before anything starts, and the buttons are
                            // redrawn at once to reflect it.
                            fragment.loading = true
                            fragment.refreshButtons()
                            val billingService = fragment.billingService
                            val viewModel = fragment.viewModel
                            val callback = ActionDispatcher(activity, fragment, root, 18)
                            val uid = AppBootstrap.currentUid

                            val consumables = requests.filter {
                                it.storeProductType == ConsumableType.CONSUMABLE && !it.storeProductId.isNullOrBlank()
                            }
                            // Start a new purchase only when no client or purchase job is already running.
                            if (uid.isNotBlank() && consumables.isNotEmpty() && billingService.billingClient == null) {
                                // An active job means an earlier purchase is still running.
                                val job = billingService.purchaseJob
                                if (job == null || !job.isActive) {
                                    val builder = BillingClient.newBuilder(activity)
                                    // The builder refuses to build a client without a listener, so
                                    // an empty one is supplied.
                                    builder.setListener { _, _ -> }
                                    // The billing library also requires pending purchases to be
                                    // enabled before the client can be built.
                                    builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                                    val client = builder.build()
                                    // The job is stored on the service so later clicks see it as
                                    // active, and it runs in the activity's lifecycle scope.
                                    billingService.purchaseJob = activity.lifecycleScope.launch(
                                        block = PurchaseSyncTimeout(
                                            client,
                                            callback,
                                            billingService,
                                            consumables,
                                            uid,
                                            viewModel,
                                        )
                                    )
                                    // Returning here skips the unavailable callback below.
                                    return
                                }
                            }
                            // Reached when the uid is blank, a client already exists or a job is
                            // still active.
                            callback.invoke(PurchaseUnavailable())
                        }
                    }
                }
            }

            // The list is visible only when the observed state equals ReadyState. Any other value
            // hides it.
            1 -> fragment.bannerBinding.recyclerView.visibility = if (value != ReadyState) View.GONE else View.VISIBLE
            2 -> {
                val context = fragment.requireContext()
                val title = fragment.getString(R.string.store_action_dispatcher_title)
                PushUtils.openWebview(context, title, SitePages.url("site/en/purchase.html"))
            }
            // One item shows the banner without looping, swiping or an indicator, while zero items
            // hide the container.
            3 -> {
                val items = value as List<ActivityItem>
                fragment.banner.stop()
                fragment.bannerBinding.container.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
                fragment.banner.isAutoLoop(items.size > 1)
                fragment.banner.setDatas(items)
                fragment.banner.viewPager2.setUserInputEnabled(items.size > 1)
                fragment.bannerBinding.indicator.visibility = if (items.size > 1) View.VISIBLE else View.GONE
                // The banner stays stopped when the data arrives while the fragment is not
                // resumed.
                if (!fragment.isResumed) fragment.banner.stop()
            }
            // Reads a pending (user id, success) pair once and clears it, so each result is shown
            // only one time.
            4 -> {
                val resultLive = fragment.viewModel.userId
                val pending = resultLive.value
                val success = if (pending == null) {
                    null
                } else {
                    resultLive.value = null
                    val flag = pending.second
                    // A result for another user is dropped. For example, ("u2", true) while the
                    // current user is "u1" gives null.
                    if (pending.first == fragment.viewModel.currentUserId()) flag else null
                }
                if (success != null) {
                    if (success) RoundedCornerDialog(fragment.requireContext(), null).showDialog()
                    else fragment.context?.let { ArrayUtils.showToast(it, R.string.store_action_dispatcher_toast) }
                }
            }
            5 -> fragment.bannerBinding.refreshLayout.isRefreshing = value as Boolean
            6 -> {
                val products = value as List<GemstoneProduct>
                fragment.adapter.submitList(products)
                fragment.refreshButtons()
                // Only products with a non-blank store id get a price request.
                val requests = products.mapNotNull { p -> p.androidProductId?.takeIf { it.isNotBlank() }?.let { id ->
                    StorePriceRequest(
                        productId = id,
                        productType = ConsumableType.CONSUMABLE,
                        null,
                    )
                } }
                if (requests.isNotEmpty()) {
                    val activity = fragment.requireActivity() as AppCompatActivity
                    val root = fragment.bannerBinding.root
                    fragment.billingService.requestProductDetails(
                        activity,
                        requests,
                        ClickHandler(activity, fragment, root, products, 4),
                    )
                }
            }
            else -> {
                val text = value as String
                // An empty string falls back to the default hint text.
                fragment.bannerBinding.tertiaryText.text = text.ifEmpty { fragment.getString(R.string.store_action_dispatcher_tertiary_text) }
            }
        }
    }
}
