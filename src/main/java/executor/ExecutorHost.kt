package executor

import java.util.concurrent.Executors

/** The background thread that small file chores of the widgets run on, one after another. */
object ExecutorHost {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Runnable) = executor.execute(task)
}
