package app.world

// The executor variant of CalendarModeSetup (kind 2): a CallbackToFutureAdapter resolver that runs
// a task on an executor with a shared cancellation flag, a decompiled library internal. No app
// caller builds it and the library classes it was written against are not in the tree, so this
// file stays on excluded-sources.txt.

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.media.util.CancelListener
import app.media.util.DirectExecutor
import app.task.TaskRunner
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

internal class CalendarModeSetupResolver(private val host: Executor, private val data: F9.a_2) :
    CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // One flag is shared by the cancellation listener and the task so both see the same state.
        var called = AtomicBoolean(false)
        completer.addCancellationListener(CancelListener(called, 1), DirectExecutor)
        host.execute(TaskRunner(called, completer, data))
        return Unit
    }
}
