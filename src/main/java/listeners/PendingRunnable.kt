/*
 * Deferred work for one of three owners. The constructor used fixes kind. Kind 0 keeps reposting
 * itself on each animation frame while a swipe is still settling, then reports the settled view.
 * Kind 2 uses continueAnimation as a run-once flag.
 */
package listeners

import android.view.View
import androidx.collection.f_2
import androidx.fragment.app.l0
import androidx.fragment.app.q0_2
import androidx.fragment.app.w0_2
import androidx.lifecycle.n_2
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior

// kind 0 settles a swiped view, 1 reads the enter transition callback, 2 dispatches a lifecycle event once.
class PendingRunnable : Runnable {
    val kind: Int
    val owner: Any
    val dialog: Any
    /**
     * Its meaning depends on kind. For 0 it says whether to report the settle, for 1 it picks
     * which element's callback is read, and for 2 it records whether the event was already
     * dispatched.
     */
    var continueAnimation = false

    /**
     * The lifecycle constructor leaves continueAnimation false, so the first run dispatches the
     * event.
     */
    constructor(registry: LifecycleRegistry, event: n_2) {
        kind = 2
        owner = registry
        dialog = event
    }

    constructor(dialog: SwipeDismissBehavior<*>, owner: View, continueAnimation: Boolean) {
        kind = 0
        this.dialog = dialog
        this.owner = owner
        this.continueAnimation = continueAnimation
    }

    constructor(owner: w0_2, dialog: w0_2, continueAnimation: Boolean, viewMap: f_2<*, *>) {
        kind = 1
        this.owner = owner
        this.dialog = dialog
        this.continueAnimation = continueAnimation
    }

    override fun run() {
        when (kind) {
            0 -> {
                // While a is non-null and still settling, the runnable posts itself for the next
                // frame. Once settling stops, b is told only if continueAnimation was set and b is
                // non-null.
                if ((dialog as SwipeDismissBehavior<*>).a != null && (dialog as SwipeDismissBehavior<*>).a!!.continueSettling()) {
                    (owner as View).postOnAnimation(this)
                } else if (continueAnimation && (dialog as SwipeDismissBehavior<*>).b != null) {
                    (dialog as SwipeDismissBehavior<*>).b!!.onSettled((owner as View))
                }
            }
            1 -> {
                val hostElement = owner as w0_2
                val exitingElement = dialog as w0_2
                val transitionImpl: q0_2 = l0.a
                if (continueAnimation) {
                    exitingElement.c.enterTransitionCallback
                } else {
                    (hostElement).c.enterTransitionCallback
                }
            }
            else -> {
                if (!continueAnimation) {
                    (owner as LifecycleRegistry).e((dialog as n_2))
                    // Setting the flag after dispatch makes any later run of the same instance do
                    // nothing.
                    continueAnimation = true
                }
            }
        }
}
}
