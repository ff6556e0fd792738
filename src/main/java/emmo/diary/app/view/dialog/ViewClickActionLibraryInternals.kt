package emmo.diary.app.view.dialog

// Kinds of ViewClickAction that are decompiled library internals (a completion callback of a renamed
// library, okhttp's DiskLruCache editor abort, a renamed collection/scope listener and a renamed
// coroutine worker's shutdown). No app caller builds these kinds, so they stand here as functions;
// the library classes they were written against are not in the tree, so this file stays on
// excluded-sources.txt.

import fb.b_2
import fb.c_2
import okhttp3.internal.cache.DiskLruCache
import w.S_2
import w.X_2
import w.p_2
import java.io.IOException
import java.util.concurrent.CancellationException

/** Kinds 6 and 7. */
internal fun viewClickCompletion(action: Int, target: Any?, extra: Any?, p1: Any?): Any? {
    when (action) {
            6 -> {
                p1 as Throwable?
                extra as b_2
                target as c_2
                target.e(null)
            }
            else -> {
                extra as DiskLruCache.Editor
                p1 as IOException
                target as DiskLruCache
                return DiskLruCache.Editor.a(target, extra, p1)
            }
    }
    return Unit
}

/** Kinds 12 and 13. */
internal fun viewClickScopeEvent(action: Int, target: Any?, extra: Any?, p1: Any?): Any? {
    when (action) {
            12 -> {
                target as p_2

                target.w(p1)
                (extra as androidx.collection.v_2?)?.a(p1)
            }
            else -> {
                target as X_2
                extra as Throwable?
                p1 as Throwable?
                synchronized(target.c) {
                    // Runs under target.c. extra becomes the stored cause, and p1 is attached as
                    // suppressed unless it is null or a CancellationException.
                    val cause: Throwable? = extra?.also { throwable ->
                        if (p1 != null && p1 !is CancellationException) {
                            throwable.addSuppressed(p1)
                        }
                    }
                    target.e = cause
                    val queue = target.t
                    val state = S_2.ShutDown
                    queue.n(null, state)
                    Unit
                }
            }
    }
    return Unit
}
