/*
 * Forwards attach and detach callbacks to an owner chosen by kind, mostly to undo registrations
 * the owner made while attached. Those are touch exploration listeners held by two scroll
 * behaviors and an emoji tab, a callback adapter, and a popup's global layout listener. On attach
 * only kind 3 acts, adding the emoji tab's listener again. The two popup kinds also remove this
 * listener from the view, so each of them runs once.
 */
package listeners

import android.view.View
import app.sync2.CallbackAdapter
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import popup.CascadePopup
import popup.StandardPopup
import widgets.EmojiTab

// The kind selects which owner the attach state changes are forwarded to.
class AttachListener(
    val owner: Any,
    val kind: Int
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> {
            }
            1 -> {
                
            }
            2 -> {
                
            }
            3 -> {
                val mgr = (owner as EmojiTab).accessibilityManager
                // Registration needs the listener, the manager and the tab still attached. If any
                // of them is missing, nothing is added.
                if ((owner as EmojiTab).touchExplorationStateChangeListener != null && mgr != null && owner.isAttachedToWindow) {
                    mgr.addTouchExplorationStateChangeListener((owner as EmojiTab).touchExplorationStateChangeListener!!)
                }
            }
            else -> { }
        }
}
    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0 -> {
                val behavior = owner as HideBottomViewOnScrollBehavior<*>
                val listener = behavior.h
                // Removal needs both h and g to be non-null. h is cleared only after the removal,
                // so a null g leaves h set.
                if (listener != null) {
                    val manager = behavior.g
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener)
                        behavior.h = null
                    }
                }
            }
            1 -> {
                val behavior = owner as HideViewOnScrollBehavior<*>
                val tsl = behavior.c
                // Same pattern as kind 0: c is cleared only when both c and b are present and the
                // removal has been done.
                if (tsl != null) {
                    val manager = behavior.b
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(tsl)
                        behavior.c = null
                    }
                }
            }
            // Kind 2 only runs the adapter's callback on detach.
            2 -> {
                (owner as CallbackAdapter).invoke()
            }
            3 -> {
                // Unlike the behaviors, the tab keeps its listener after removal, so a later
                // attach can add it back.
                val tsl = (owner as EmojiTab).touchExplorationStateChangeListener
                val mgr = (owner as EmojiTab).accessibilityManager
                if (tsl != null && mgr != null) {
                    mgr.removeTouchExplorationStateChangeListener(tsl)
                }
            }
            4 -> {
                if ((owner as CascadePopup).observer != null) {
                    // A dead observer cannot remove listeners, so the view's current observer is
                    // stored on the popup and used instead.
                    if (!(owner as CascadePopup).observer!!.isAlive) {
                        (owner as CascadePopup).observer = v.viewTreeObserver
                    }
                    (owner as CascadePopup).observer!!.removeGlobalOnLayoutListener((owner as CascadePopup).callback)
                }
                // Removing this listener ends further callbacks for this popup.
                v.removeOnAttachStateChangeListener(this)
            }
            else -> {
                // Any kind not matched above, including values over 4, treats the owner as a
                // StandardPopup.
                if ((owner as StandardPopup).observer != null) {
                    if (!(owner as StandardPopup).observer!!.isAlive) {
                        (owner as StandardPopup).observer = v.viewTreeObserver
                    }
                    (owner as StandardPopup).observer!!.removeGlobalOnLayoutListener((owner as StandardPopup).callback)
                }
                v.removeOnAttachStateChangeListener(this)
            }
        }
    }
}
