/*
 * Runs the library-side kinds of DispatchTask: WorkManager progress writes, two OkHttp certificate
 * helpers, and two kinds that work on the w, x and r9 types. first, second and third hold the
 * arguments, each cast to what its kind needs. The when yields the kind's result, and any other
 * kind yields null.
 */
package app.diary.ui

// Kinds of DispatchTask.invoke that are decompiled library internals (WorkManager's progress updater,
// OkHttp's certificate pinner and connect plan, a Compose composer phase swap, a Compose list merge) and the constructor that
// selects the Compose kind. No app caller builds these kinds and the library classes they were written
// against are not in the tree, so this file stays on excluded-sources.txt.

import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import java.util.UUID
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan

/**
 * Builds kind 11 from the composer, block and phase; the fourth argument is never read.
 */
fun DispatchTask(composer: w.k_2, block: x.a_2, phase: w.a0_2, ignored: w.E_2) =
    DispatchTask(composer, block, phase, 11)

@Suppress("UNCHECKED_CAST")
internal fun DispatchTask.invokeLibraryKind(): Any? = when (kind) {
        1 -> {
            val wrapper = first as WorkProgressUpdater
            val uuid = second as UUID
            val id = uuid.toString()
            val data = third as Data
            Logger.get().debug(
                WorkProgressUpdater.TAG,
                "Updating progress for $uuid ($data)"
            )
            val workDb: WorkDatabase = wrapper.mWorkDatabase
            // The read and the write share one transaction. endTransaction runs in finally, and
            // setTransactionSuccessful is reached only without an exception, so a failure leaves
            // no partial write.
            workDb.beginTransaction()
            try {
                // When no work row exists for the id, the call throws IllegalStateException with
                // the message shown.
                val workSpec = workDb.workSpecDao().getWorkSpec(id) ?: throw IllegalStateException(
                    "Calls to setProgressAsync() must complete before a ListenableWorker " +
                        "signals completion of work by returning an instance of Result."
                )
                // Progress is stored only while the work is RUNNING; any other state just logs a
                // warning, and the transaction is still marked successful.
                if (workSpec.state == WorkInfo.State.RUNNING)
                    workDb.workProgressDao().insert(WorkProgress(id, data))
                else Logger.get().warning(
                    WorkProgressUpdater.TAG,
                    "Ignoring setProgressAsync(...). WorkSpec ($id) is not in a RUNNING state."
                )
                workDb.setTransactionSuccessful()
            } catch (e: Throwable) {
                Logger.get().error(WorkProgressUpdater.TAG, "Error updating Worker progress", e)
                // The error is logged and then rethrown, so the caller still sees the failure.
                throw e
            } finally {
                workDb.endTransaction()
            }
            null
        }

        // Kinds 9 and 10 pass their slots straight to static helpers and yield whatever those
        // return.
        9 -> CertificatePinner.a(first as CertificatePinner, second as List<*>, third as String)

        10 -> ConnectPlan.a(
            first as CertificatePinner,
            second as Handshake,
            third as Address
        )

        11 -> {
            val block = second as x.a_2
            val phase = third as w.a0_2
            val composer = first as w.k_2
            // Every field changed below is saved first and put back in a finally block, innermost
            // first. That way scope.b, the composer's D_3, n and t, and scope.e regain their old
            // values however the body exits.
            val scope = composer.I
            val previousContext = scope.b
            try {
                scope.b = block
                val previousCoroutineContext = composer.D_3
                val previousInvalid = composer.n
                val previousConditional = composer.t
                composer.n = null
                composer.t = null
                try {
                    composer.D_3 = phase
                    val forced = scope.e
                    try {
                        scope.e = false
                        // This path always ends in a NullPointerException.
                        throw NullPointerException()
                    } finally {
                        scope.e = forced
                    }
                } finally {
                    composer.D_3 = previousCoroutineContext
                    composer.n = previousInvalid
                    composer.t = previousConditional
                }
            } finally {
                scope.b = previousContext
            }
        }

        13 -> {
            val cachedWorks = second as w.e0_2
            val except = first as w.a_2?
            if (except != null) {
                // Runs only for a non-null first slot; a null leaves cachedWorks as it is before
                // works is built from it.
                cachedWorks.a(cachedWorks.c(except) - cachedWorks.t)
            }
            val works = K9.e_2.c(cachedWorks, null, cachedWorks.t, null)
            val coverId = (r9.p_2.T0(works) as F.b_2?)?.a
            var curWorks = (third as x.G).c(coverId)
            // curWorks is rebuilt only when coverId is non-null and curWorks has items; otherwise
            // the list from x.G.c is used unchanged.
            if (coverId != null && !curWorks.isEmpty()) {
                r9.p_2.K0(curWorks) as F.b_2
                curWorks = r9.p_2.a1(
                    r9.p_2.G0(curWorks, 1),
                    P5.l_2.c0(F.b_2(null, coverId)) as Collection<*>
                )
            }
            // The kind's result is r9.p_2.a1 of curWorks and works, in that order.
            r9.p_2.a1(curWorks, works)
        }

    else -> null
}
