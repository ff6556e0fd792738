package app.sync

// Kinds of TaskRunnable.run that are decompiled library internals (media3's listener-set event
// dispatch, androidx.activity's result-registry dispatch and intent-sender failure, a renamed
// parcel store). No app caller builds these kinds and the library classes they were written against
// are not in the tree, so this file stays on excluded-sources.txt.

import android.content.Intent
import android.content.IntentSender
import e2.ParcelStore
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

internal fun TaskRunnable(target: ParcelStore, position: Int, payload: Serializable) = TaskRunnable(target, position, payload, 7)

internal fun dispatchListenerEvent(target: Any?, position: Int, payload: Any?) {
    // Entries whose d is set are skipped. A position of -1 means b is not called. c is
    // set before the payload is invoked.
    for (entry in target as CopyOnWriteArraySet<S0.p_2>) {
        if (entry.d) continue
        if (position != -1) {
            entry.b.b(position)
        }
        entry.c = true
        (payload as S0.n_2).invoke(entry.a)
    }
}

internal fun dispatchActivityResult(target: Any?, position: Int, payload: Any?) {
    val holder = payload as g.a_2
    val result = holder.c as Serializable?
    val registry: f.i_2 = target as d.l_2
    // If position has no request code, nothing happens. Without a callback, the result
    // is parked in f_5. With a callback, it is delivered only if removing the code
    // from d succeeds, so it fires at most once.
    val requestCode = registry.a[position]
    if (requestCode != null) {
        val info = registry.e[requestCode]
        if (info?.a == null) {
            registry.g.remove(requestCode)
            registry.f_5[requestCode] = result
        } else {
            val callback = info.a
            if (!registry.d.remove(requestCode)) return
            callback!!.f(result)
        }
    }
}

internal fun dispatchIntentSenderFailure(target: Any?, position: Int, payload: Any?) {
    // The exception travels inside an intent under the intent-sender request action,
    // and is dispatched with result code 0 (RESULT_CANCELED).
    val result = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
        payload as IntentSender.SendIntentException
    )
    (target as d.l_2).a(position, 0, result)
}

internal fun storeParcel(target: Any?, position: Int, payload: Any?) {
    (target as ParcelStore).store.put(position, payload as Serializable?)
}
