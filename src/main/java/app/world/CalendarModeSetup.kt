package app.world

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.base.BaseFragment
import app.binding.LoadingListBinding3
import app.media.util.CancelListener
import app.media.util.DirectExecutor
import app.task.TaskRunner
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 刷新时按月或按周加载排行，或在执行器上运行任务的组合回调
 */
class CalendarModeSetup(
    private val kind: Int,
    private val host: Any,
    private val data: Any,
) : OnRefreshListener, CallbackToFutureAdapter.Resolver<Any?> {
    /**
     * Refresh variant: kind 0 reloads the monthly ranking for CalendarFragment, any other kind the
     * weekly one for WeekFragment.
     */
    constructor(fragment: BaseFragment<*, *>, binding: LoadingListBinding3, kind: Int) : this(
        kind, fragment, binding
    )

    /**
     * Executor variant, kind 2; only attachCompleter applies to it.
     */
    constructor(executor: Executor, block: F9.a_2) : this(2, executor, block)

    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (kind) {
            0 -> {
                val f = host as CalendarFragment
                f.viewModel.loadRanking("MONTH", ModeLoadCallback(data as LoadingListBinding3, 3))
            }

            else -> {
                val f = host as WeekFragment
                f.viewModel.loadRanking("WEEK", ModeLoadCallback(data as LoadingListBinding3, 5))
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // One flag is shared by the cancellation listener and the task so both see the same state.
        var called = AtomicBoolean(false)
        completer.addCancellationListener(CancelListener(called, 1), DirectExecutor)
        (host as Executor).execute(TaskRunner(called, completer, data as F9.a_2))
        return Unit
    }
}
