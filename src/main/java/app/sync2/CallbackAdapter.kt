/*
 * Dispatches on a fixed case index to one action on the receiver, casting the receiver to the type
 * that case needs, so a receiver of the wrong type throws ClassCastException. Side-effect cases
 * return Unit, while cases 0, 15 and 16 return the value they read. Every index outside 0..16
 * falls to the last branch, which builds a PushBinding from the current session and push token, or
 * returns null when any precondition fails.
 */
package app.sync2

import cn.jpush.android.api.JPushInterface
import app.AppBootstrap
import app.decoration.AttachTracker
import app.dialog.DialogHost
import app.diary.media.ReminderManager
import app.diary.media.PushBinding
import app.diary.media.PushBindingHolder
import app.diary.media.UserSessionManager
import app.diary.media.DialogStateHolder
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.activity.setting.WebviewActivity

/**
 * caseIndex is set once at construction, so each instance runs the same branch on every call.
 */
class CallbackAdapter(private val caseIndex: Int, private val receiver: Any) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> (receiver as SubscriptionViewModel).currentUserId()
            1 -> { (receiver as EmjDrawActivity).updateHintVisibility(); Unit }
            2 -> { (receiver as MainActivity).updateEmmoPlayVisibility(); Unit }
            3 -> {
                val tracker = receiver as AttachTracker
                // The tracker is cleared first, then each RecyclerView loses its attach-state
                // listener before the map is emptied; clearing the map first would leave the
                // listeners attached with no way left to find and remove them.
                tracker.clearAll()
                val listeners = tracker.listeners
                for ((recyclerView, listener) in listeners) {
                    recyclerView.removeOnAttachStateChangeListener(listener)
                }
                listeners.clear()
                Unit
            }
            // Unlike case 3, this keeps the listeners map and only invalidates decorations on each
            // tracked RecyclerView before dropping the holder's target.
            4 -> { val self = receiver as AttachTracker; for (rv in self.listeners.keys) { rv.invalidateItemDecorations() }; self.holder.target = null; Unit }
            5 -> { (receiver as app.sync2.CountdownViewModel).restartTimer(); Unit }
            6 -> { (receiver as app.sync2.LoadOnceViewModel).loadIfNeeded(); Unit }
            7 -> { (receiver as app.sync2.PurchaseViewModel).refreshBalance(); Unit }
            8 -> { (receiver as app.sync2.ItemListViewModel2).reload(); Unit }
            9 -> { (receiver as PalWorldActivity).openPalStore2(); Unit }
            10 -> { (receiver as VipActivity).finish(); Unit }
            11 -> {
                val activity = receiver as VipActivity
                val viewModel = activity.viewModel as ObservableViewModel
                // As VipRunnable does after a restore: the user data sync reports to the VIP screen's view model.
                ReminderManager.syncUserData(false) { app.ui.ActionDispatcher(viewModel, 22)(it) }
                Unit
            }
            12 -> { (receiver as WebviewActivity).navigateBack(); Unit }
            // Cases 13 and 14 do the same thing.
            13 -> { (receiver as DialogHost).dismiss(); Unit }
            14 -> { (receiver as DialogHost).dismiss(); Unit }
            15 -> (receiver as UserSessionManager).currentSession()
            16 -> DialogStateHolder.flagStore.readBoolean("login_upgrade_pending_v1")
            else -> {
                val holder = receiver as PushBindingHolder
                // Each guard returns null early: push not initialized, privacy not accepted (an
                // unset flag counts as false), or no current session.
                if (!PushBindingHolder.initialized) null
                else if (!AppBootstrap.getBoolean2("privacy_accept", false)) null
                else {
                    val sessionSnapshot = UserSessionManager.instance.currentSession()
                    if (sessionSnapshot == null) null
                    else {
                        // A cached token is preferred, and the registration ID is fetched only
                        // when none is cached; a RuntimeException from that fetch makes invoke
                        // return null at once instead of propagating.
                        var tokenSnapshot: String? = PushBindingHolder.pushToken
                        if (tokenSnapshot == null) {
                            tokenSnapshot = try {
                                JPushInterface.getRegistrationID(AppBootstrap.getApplication())
                            } catch (e: RuntimeException) {
                                return null
                            }
                        }
                        // A blank token counts as missing, so "" or "  " ends in null rather than
                        // a binding.
                        if (tokenSnapshot != null && tokenSnapshot.isBlank()) { tokenSnapshot = null }
                        if (tokenSnapshot == null) null
                        else PushBinding(sessionSnapshot, tokenSnapshot)
                    }
                }
            }
        }
    }
}
