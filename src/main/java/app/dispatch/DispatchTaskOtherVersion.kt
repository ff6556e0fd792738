/*
 * Each function runs one fixed branch of a when on a constant kind, casting target to the type
 * that branch expects; a target of any other type throws ClassCastException. The functions keep no
 * state of their own and act only on the target.
 */
package app.dispatch

// Branches of app.dispatch.DispatchTask written for another version of the app: no caller in this tree
// constructs these kinds; kept out of the build (README).

import host.HostFragment
import host.ReadyCallback
import prime.PrimeCtaController
import support.PendingAction
import support.ReferenceHolder
import tasks.ScheduledTask
import timer.DelayedTrigger
import app.task.AppUtils as UiChecks

internal fun otherVersionKind0(target: Any) {
    when (0) {
            0 -> {
                val task = target as FragmentReadyTask
                val fragment = task.fragment
                // The branch acts only while the fragment is added, not being removed and its
                // activity is still there; otherwise isReady stays as it was.
                if ((fragment as HostFragment).isAdded && !fragment.isRemoving &&
                    !UiChecks.isActivityGone(fragment.activity)
                ) {
                    val pending = task.pendingAction as PendingAction?
                    task.pendingAction = null
                    if (pending != null) {
                        (pending.action as PendingRunnable).run()
                    }
                    // isReady is set only after any pending action has run, and just before
                    // onReady is called.
                    task.isReady = true
                    (fragment as ReadyCallback).onReady()
                }
            }
    }
}

internal fun otherVersionKind1(target: Any) {
    when (1) {
            1 -> (target as ImeViewModel).update()
    }
}

internal fun otherVersionKind10(target: Any) {
    when (10) {
            10 -> (target as PrimeCtaController).show()
    }
}

internal fun otherVersionKind12(target: Any) {
    when (12) {
            12 -> {
                target as ReferenceHolder
                // Setting the reference to null lets the holder drop what it held.
                target.reference = null
            }
    }
}

internal fun otherVersionKind14(target: Any) {
    when (14) {
            14 -> (target as DelayedTrigger).listener.onTrigger()
    }
}

internal fun otherVersionKind16(target: Any) {
    when (16) {
            16 -> (target as ScheduledTask).execute()
    }
}
