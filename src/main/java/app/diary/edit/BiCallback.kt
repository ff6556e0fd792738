/*
 * Dispatches a two-argument callback on kind. Each branch casts the four untyped fields and both
 * arguments to the types it expects, so a mismatched pairing fails with a ClassCastException when
 * the callback is called. Kind 0 handles a diary menu choice, kind 1 a world menu choice, and
 * every other kind a billing result for a pending purchase. The secondary constructor fills the
 * fields for kind 1. Callers of the other kinds must pass the fields in the positional order their
 * branch reads them.
 */
package app.diary.edit

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.AppBootstrap
import app.diary.media.ShareUtils
import app.diary.ui.DiaryShareLayout
import app.net.result.OwnedWorld
import app.pal.ui.NameEditPresenter as OwnedWorldDialog
import app.reflect.ActivityNavigator
import app.sdk.CallbackAdapter
import app.sync.SyncQueueManager
import app.sync2.DiaryListViewModel3
import app.sync2.ItemListViewModel2
import billing.PurchaseHandler
import billing.PurchaseRequest
import billing.pricing.ConsumableType
import billing.pricing.PaymentRequest
import com.android.billingclient.api.Purchase
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.activity.pal.PalOwnedWorldListActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import java.util.Calendar
import kotlinx.coroutines.launch

// Two-argument callbacks:
//   kind 0: diary menu item picked in TimeMachineListActivity
//   kind 1: world menu item picked in PalOwnedWorldListActivity
//   any other kind: billing result for a pending purchase
class BiCallback(
    val owner: Any?,
    val subject: Any?,
    val extra: Any?,
    val target: Any?,
    val kind: Int
) : (Any?, Any?) -> Unit {

    /**
     * Reorders its arguments into the primary fields: the own item becomes owner, the activity
     * becomes subject, the world becomes extra and the dialog becomes target, with kind fixed at
     * 1.
     */
    constructor(
        dialog: ItemListDialog,
        ownItem: EmmoBubbleItem,
        activity: PalOwnedWorldListActivity,
        world: OwnedWorld
    ) : this(ownItem, activity, world, dialog, 1)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // Diary menu item
                val actionPosition = p2 as Int
                val timeMachineListActivity = owner as TimeMachineListActivity
                val diary = subject as Diary
                // p2 carries the chosen menu position. 0 opens the editor with the diary as a
                // parcelable under "diary", 1 shares a rendered image, and 2 queues a sync and
                // reloads the list. Any other position only dismisses the dialog.
                when (actionPosition) {
                    0 -> {
                        val senderId = Bundle()
                        senderId.putParcelable("diary", diary)
                        ActivityNavigator.startActivity(timeMachineListActivity, DiaryEditActivity::class.java, senderId)
                    }
                    1 -> {
                        val vm = DiaryShareLayout(timeMachineListActivity.mContext)
                        // Rendering and bitmap capture run in the activity's lifecycle coroutine.
                        // The dialog is dismissed right after the launch, not after the share
                        // finishes, and the work is cancelled if the activity is destroyed.
                        timeMachineListActivity.lifecycleScope.launch {
                            vm.renderDiary(diary)
                            val displayMode = vm.getShareBitmap()
                            // A recycled or zero-byte bitmap is not shared.
                            if (!displayMode.isRecycled && displayMode.byteCount > 0) {
                                ShareUtils.shareBitmap(timeMachineListActivity.mContext, displayMode)
                            }
                        }
                    }
                    2 -> {
                        SyncQueueManager.syncDiary(diary.id)
                        val viewModel = timeMachineListActivity.viewModel as DiaryListViewModel3
                        val calendarSnapshot = extra as Calendar
                        // Calendar.MONTH is zero-based, so a snapshot of 15 March calls
                        // loadDiaries(2, 15).
                        viewModel.loadDiaries(calendarSnapshot.get(Calendar.MONTH), calendarSnapshot.get(Calendar.DAY_OF_MONTH))
                    }
                }
                (target as ItemListDialog).dismiss()
            }
            1 -> {
                // World menu item
                val item = p1 as EmmoBubbleItem
                (target as ItemListDialog).dismiss()
                // The dialog is dismissed before the choice is acted on. Picking the item passed
                // as owner opens the name-edit dialog for the world, and any other item opens the
                // world through the list view model.
                val isOwnItem = item == owner as EmmoBubbleItem
                val activity = subject as PalOwnedWorldListActivity
                val world = extra as OwnedWorld
                if (isOwnItem) {
                    OwnedWorldDialog(activity, world).showDialog()
                } else {
                    (activity.viewModel as ItemListViewModel2).openWorld(world.id)
                }
            }
            else -> {
                // Billing result
                val success = p1 as Boolean
                val host = p2 as String?
                val handler = owner as PurchaseHandler
                val request = subject as PurchaseRequest
                // Reference equality means a result for a request that is no longer the handler's
                // pending one does nothing at all.
                if (handler.pending === request) {
                    // Success only counts when the request's user matches the current uid. A
                    // success for another uid falls through to the failure steps below.
                    if (success && request.userId == AppBootstrap.getCurrentUid()) {
                        when ((extra as PaymentRequest).storeProductType) {
                            // With no store product type, no acknowledge or consume step runs and
                            // the handler goes straight to setOutputCallback.
                            null -> PurchaseHandler.setOutputCallback(handler)
                            ConsumableType.SUBS -> {
                                val purchase = target as Purchase
                                val billingClient = handler.billingClient
                                if (billingClient != null) {
                                    // Subscriptions are acknowledged, with finishPurchase as
                                    // completion. With no billing client the handler falls back to
                                    // setOutputCallback.
                                    handler.acknowledge(billingClient, purchase, handler::finishPurchase)
                                } else {
                                    PurchaseHandler.setOutputCallback(handler)
                                }
                            }
                            ConsumableType.CONSUMABLE, ConsumableType.NON_CONSUMABLE -> {
                                val purchase = target as Purchase
                                val billingClient = handler.billingClient
                                if (billingClient != null) {
                                    // Consumable and non-consumable products both go through
                                    // consumePurchase.
                                    PurchaseHandler.consumePurchase(billingClient, purchase, handler::finishPurchase)
                                } else {
                                    PurchaseHandler.setOutputCallback(handler)
                                }
                            }
                        }
                        // Returning here keeps a handled success from also running the failure
                        // steps.
                        return
                    }
                    handler.updateRecordingState()
                    // pending is read again after updateRecordingState, and onFailure runs only if
                    // a request is still pending. It receives p2 unchanged.
                    val pendingState = handler.pending
                    if (pendingState != null) {
                        pendingState.onFailure.invoke(host)
                    }
                    handler.dismissDialog()
                }
            }
        }
    }
}
