package app.sync2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background start of the planets screen: refreshes the diary total shown with the planets. */
@Suppress("UNUSED_PARAMETER")
fun PlanetsLoadTask(viewModel: CalendarViewModel2, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit = {
    CountDiariesTask(viewModel).run()
}
