package app.sync2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background start of the planets screen: refreshes the diary total shown with the planets. */
class PlanetsLoadTask(
    private val viewModel: CalendarViewModel2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CountDiariesTask(viewModel).run()
    }
}
