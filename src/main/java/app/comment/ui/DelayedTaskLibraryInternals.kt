package app.comment.ui

// The other mode of DelayedTask: WorkManager's traced operation runner (run a block under a trace
// section and report SUCCESS or FAILURE to the operation's live data and future completer), a
// decompiled library internal. No app caller builds this mode and the library classes it was
// written against are not in the tree, so this file stays on excluded-sources.txt.

import android.os.Trace
import androidx.concurrent.futures.l_2
import androidx.lifecycle.MutableLiveData
import app.media.util.FailureResult
import app.media.util.OperationResults
import app.media.util.Tracer
import app.sync2.CoroutineUtils

@Suppress("UNCHECKED_CAST")
internal fun DelayedTask.runTracedOperation() {
        when (mode) {
            else -> {
                // Runs the block, then reports success or failure to the live data and the completer.
                val name = second as String
                val block = third as () -> Unit
                val liveData = fourth as MutableLiveData<Any>
                val completer = fifth as l_2<Any>
                first as Tracer
                // Read once so begin and end stay paired even if tracing changes while the block
                // runs.
                val tracing = CoroutineUtils.isTracing()
                try {
                    if (tracing) {
                        Trace.beginSection(CoroutineUtils.traceName(name))
                    }
                    try {
                        block()
                        val success = OperationResults.SUCCESS
                        liveData.postValue(success)
                        completer.a(success)
                    } catch (t: Throwable) {
                        liveData.postValue(FailureResult(t))
                        completer.b(t)
                    }
                } finally {
                    // Closes the section even when a callback itself throws.
                    if (tracing) {
                        Trace.endSection()
                    }
                }
            }
        }
}
