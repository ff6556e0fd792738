package listeners2

// Callbacks of MultiTypeListener that are decompiled library internals (media3's executor hand-off,
// consumer and analytics-listener callbacks, Compose's global snapshot observer registration). No
// app caller uses them and the library classes they were written against are not in the tree, so
// this file stays on excluded-sources.txt.

import app.diary.lambdas.MultiLambda
import tasks.PendingTask
import trackers.TrackerHolder

/**
 * Always uses kind 25, which falls into the `else` branch of each method. `source` is not
 * kept.
 */
internal fun newMultiTypeListener(holder: TrackerHolder, source: W1.f0_2) = MultiTypeListener(holder, 25)

internal fun MultiTypeListener.a(n: P0.n0) {
    val owner = (target as s3.d_2).c as W0.c0_2
    owner.f.execute(V6.P_2(7, owner, n))
}

internal fun MultiTypeListener.accept(value: Any?) {
    when (kind) {
        3 -> {
            (target as h5.L_2).a(value as I1.a_2)
        }
        else -> {
            (target as W1.l0).g(value as W1.N_2)
        }
    }
}

internal fun MultiTypeListener.b(time: Long, data: S0.u_2) {
    when (kind) {
        14 -> {
            l1.a_2.d(time, data, (target as S1.C_2).c)
        }
        else -> {
            l1.a_2.e(time, data, (target as S1.C_2).c)
        }
    }
}

internal fun MultiTypeListener.appendAndNotify() {
    val task = target as PendingTask
    // A new list is assigned under the lock instead of the old one being mutated. Any
    // reference already taken stays unchanged. The notify at line 111 runs outside the lock.
    synchronized(DialogShowListener.lock) {
        DialogShowListener.items = DialogShowListener.items + task
    }
    DialogShowListener.notifyChanged(DialogShowListener.instance)
}

internal fun MultiTypeListener.refresh() {
    when (kind) {
        0 -> {
            appendAndNotify()
        }
        else -> {
            val lambda = target as MultiLambda
            synchronized(DialogShowListener.lock) {
                DialogShowListener.listeners = DialogShowListener.listeners + lambda
            }
        }
    }
}

