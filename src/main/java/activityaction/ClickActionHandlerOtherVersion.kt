// Branches of ClickActionHandler written for another version of the app: no caller in this tree constructs
// these kinds (21 is built only by UserFollowAdapter, which stays out too); kept out of the build (README).
package activityaction

import android.content.Context
import android.view.View
import app.binding.ImageTextBinding4
import app.content.EmjDetailEntity
import app.content.EmjWork
import app.content.User
import app.net.result.CurrencyType
import app.pal.PalActions
import app.reflect.ActivityNavigator
import choreographer.FrameCallbackHolder
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.adapter.DiaryItemAdapter
import emmo.diary.app.adapter.UserCardAdapter
import emmo.diary.app.adapter.WorldUserItemAdapter
import emmo.diary.app.view.dialog.DialogAction
import emmo.diary.app.view.dialog.PurchaseDialog

/**
 * first must be a FrameCallbackHolder and second a PendingActionRunnable; the click removes that
 * runnable from the holder's handler if it is still queued.
 */
internal fun ClickActionHandler.otherVersionKind5(p1: Any?): Unit {
    when (5) {
            5 -> {
                val daysInMonth = first as FrameCallbackHolder
                val action = second as PendingActionRunnable
                daysInMonth.handler.removeCallbacks(action)
                return
            }
    }
}

internal fun ClickActionHandler.otherVersionKind14(p1: Any?): Unit {
    when (14) {
            14 -> {
                val handler =
                    (this.first as WorldUserItemAdapter).onHeaderClick
                // When the adapter has no onHeaderClick the click does nothing; otherwise the
                // clicked view and the entity held in second are passed on.
                if (handler != null) {
                    val target = second as EmjDetailEntity
                    handler.invoke(p1 as View, target)
                }
                return
            }
    }
}

internal fun ClickActionHandler.otherVersionKind21(p1: Any?): Unit {
    when (21) {
            21 -> {
                val user = first as User
                val userId = user.userId
                // A null or empty user ID does nothing; otherwise the user screen opens with the
                // ID under "user_id", using the binding root's context.
                if (userId != null && !userId.isEmpty()) {
                    val bundle = androidx.core.os.bundleOf("user_id" to userId)
                    val context = (second as ImageTextBinding4).root.context
                    ActivityNavigator.start(
                        context,
                        WorldUserActivity::class.java,
                        bundle
                    )
                    return
                }
                return
            }
    }
}

internal fun ClickActionHandler.otherVersionKind22(p1: Any?): Unit {
    when (22) {
            22 -> {
                val onItemClick = (this.first as UserCardAdapter).onUserClick
                if (onItemClick != null) {
                    val v = second as User
                    // Missing fields fall back to an empty ID and a follow count of "0" before the
                    // callback receives them.
                    val userId = v.userId ?: ""
                    val followCount = v.followCount ?: "0"
                    onItemClick.invoke(userId, followCount)
                    return
                }
                return
            }
    }
}

internal fun ClickActionHandler.otherVersionKind23(p1: Any?): Unit {
    when (23) {
            23 -> {
                val thumbnailProvider =
                    (this.first as DiaryItemAdapter).thumbnailProvider
                // The click is forwarded only when the adapter has a thumbnailProvider, with the
                // work held in second.
                if (thumbnailProvider != null) {
                    val entity = second as EmjWork
                    thumbnailProvider.onWorkClick(entity)
                    return
                }
                return
            }
    }
}

internal fun ClickActionHandler.otherVersionKindElse(p1: Any?): Unit {
    when (29) {
            else -> {
                // p1 is the chosen currency; the purchase starts from the context in first and
                // carries a kind-4 DialogAction bound to the dialog in second.
                val currency = p1 as CurrencyType
                val dialog = second as PurchaseDialog
                PalActions.purchase(
                    first as Context,
                    currency,
                    DialogAction(dialog, 4)
                )
                return
            }
    }
}
