/*
 * Implements the VIP screen's callbacks as one function object, whose integer selector picks the
 * behavior each time it is invoked with a single untyped argument. Depending on the selector, the
 * argument is cast to a back-press callback, a Boolean, a message, a View, a plan, a plan list or
 * a restore notice. Each branch then acts on the shared VipActivity, reading or setting its plans,
 * its selected plan, its view model and its billing host. The purchase, restore and pricing flows
 * pass new action objects to the view model as continuations, so their results come back through
 * invoke.
 */
package activityaction

import app.diary.media.SitePages
import app.callbacks.ActionCallback
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.base.BeautyDialogView
import app.base.BillingViewModel
import app.binding.ScrollDialogBinding
import app.diary.media.AppConfig
import app.diary.media.UserSessionManager
import app.AppBootstrap
import emmo.diary.app.R
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.view.dialog.ViewClickAction
import emmo.diary.app.view.dialog.WidthLimitDialog
import kotlinx.coroutines.launch
import billing.pricing.StorePriceRequest
import billing.pricing.StoreType
import app.net.result.MemberProduct
import app.net.result.toProductInfo
import app.sync2.RestoreNotice
import app.util.ArrayUtils
import common.ClickUtils

/**
 * Callbacks of the VIP screen; [kind] selects which one runs.
 */
class VipActivityAction(
    val activity: VipActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Each branch casts p1 unchecked, so an argument of the wrong type for the selector throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        val activity = this.activity
        when(this.kind) {
            0 -> {
                val callback = p1 as OnBackPressedCallback
                val promotion = AppConfig.promotionUrl.value
                // The promotion dialog is shown only to signed-out users when a non-blank
                // promotion URL is set. In every other case the back press simply finishes the
                // screen.
                if (!UserSessionManager.isLoggedIn() && promotion != null && !promotion.isBlank()) {
                    val promotionAction = ActionCallback(21, activity, promotion)
                    val closeAction = activity::finish
                    val dialog: BeautyDialogView<ScrollDialogBinding> = WidthLimitDialog(activity, null)
                    ClickUtils.setOnClick(dialog.binding.customColor) { ViewClickAction(5, promotionAction, dialog)(it) }
                    // Dismissing the dialog by any route finishes the activity, so the back press
                    // still ends the screen once the dialog closes.
                    dialog.setOnDismissListener { closeAction() }
                    dialog.showDialog()
                } else {
                    activity.finish()
                }
            }

            1 -> {
                val show = p1 as Boolean
                activity.runOnUiThread(VipRunnable(activity, show, 0))
            }

            2 -> {
                // A null message falls back to the generic play-error string, so a toast is shown
                // either way.
                val message = p1 as String?
                ArrayUtils.showToast(
                    activity, message ?: activity.getString(R.string.activity_play_error)
                )
            }

            3 -> {
                val it = p1 as View
                val products = activity.plans.map { plan -> plan.toProductInfo() }
                val viewModel = activity.getViewModel2()
                val host = activity.billingViewModel() as BillingViewModel
                val callback = VipActivityAction(activity, 1)
                val userId = AppBootstrap.getUserId()
                // Restoring needs a non-blank user id and at least one plan. Otherwise the
                // coroutine is not started and the callback is invoked at once with false.
                if (!userId.isBlank() && !products.isEmpty()) {
                    // The call runs in lifecycleScope, so it is cancelled when the activity is
                    // destroyed.
                    activity.lifecycleScope.launch {
                        viewModel.restorePurchases(activity, callback, userId, products, host)
                    }
                } else {
                    callback.invoke(false)
                }
            }

            4 -> {
                val result = p1 as Boolean
                // Only a successful restore closes the screen. A failure shows its toast and
                // leaves the screen open.
                if (result) {
                    ArrayUtils.showToast(
                        activity,
                        activity.getString(R.string.activity_restore_success)
                    )
                    activity.finish()
                } else {
                    ArrayUtils.showToast(
                        activity,
                        activity.getString(R.string.activity_restore_failed)
                    )
                }
            }

            5 -> {
                val it = p1 as View
                activity.openUrl(SitePages.url("site/en/privacy-android.html"))
            }

            6 -> {
                val it = p1 as View
                activity.openUrl(SitePages.url("site/en/terms-android.html"))
            }

            7 -> {
                val plan = p1 as MemberProduct
                // Branch 8 reads this stored plan when the purchase click arrives.
                activity.selectedPlan = plan
            }

            8 -> {
                val it = p1 as View
                val selectedPlan = activity.selectedPlan
                if (selectedPlan != null) {
                    val productInfo = selectedPlan.toProductInfo()
                    val viewModel = activity.getViewModel2()
                    val store = StoreType.GOOGLE_PLAY
                    // Does nothing if no plan is selected. On success the view model calls
                    // onPaySuccess. The last continuation is selector 2, which toasts the message
                    // it receives or the fallback error string.
                    viewModel.launchPurchase(
                        activity,
                        activity.billingViewModel() as BillingViewModel,
                        productInfo,
                        store,
                        activity::onPaySuccess,
                        VipAction(activity, 0),
                        VipAction(activity, 1),
                        VipActivityAction(activity, 2))
                }
            }

            9 -> {
                val plans = p1 as List<MemberProduct>
                activity.setPlans(plans)
                // For example, plans whose store ids are "a", blank and "b", all with a known
                // type, yield two requests, and the blank one is skipped.
                val requests = ArrayList<StorePriceRequest>()
                for (plan in plans) {
                    val productInfo = plan.toProductInfo()
                    // Only products with a non-blank store id and a known type can be priced.
                    val storeProductId = productInfo.storeProductId?.takeIf { !it.isBlank() }
                    val request = if (storeProductId != null) {
                        val storeProductType = productInfo.storeProductType
                        if (storeProductType != null) {
                            StorePriceRequest(storeProductId, storeProductType, productInfo.basePlanId)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (request != null) {
                        requests.add(request)
                    }
                }
                // The price query runs only when at least one plan can be priced.
                // ClickActionHandler receives the full plan list, including plans that were not
                // priced.
                if (!requests.isEmpty()) {
                    activity.getViewModel2().requestProductDetails(
                        activity,
                        requests,
                        ClickActionHandler(0, activity, plans)
                    )
                }
            }

            else -> {
                // Any selector other than 0 to 9 is treated as a restore notice. Its message is
                // always shown, and the page closes only when closePage is set.
                val notice = p1 as RestoreNotice
                ArrayUtils.showToast(activity, notice.message)
                if (notice.closePage) {
                    activity.finish()
                }
            }
        }
    }
}
