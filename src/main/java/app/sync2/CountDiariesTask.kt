/*
 * Counts diaries whose delete flag is false, using a database query on the calling coroutine's
 * context. It then hands the number to the view model on the main dispatcher.
 */
package app.sync2

import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountDiariesTask(private val viewModel: CalendarViewModel2) {
    suspend fun run() {
        val count = DiaryQueries.getDiaryBox().query().apply {
            equal(DiaryTable.isDeleteColumn, false)
        }.build().count()

        // The count is computed off this dispatcher, and only the view model update is moved to
        // the main thread.
        withContext(Dispatchers.Main) {
            viewModel.updateDiaryCount(count)
        }
    }
}

/** Background start of the planets screen: refreshes the diary total shown with the planets. */
@Suppress("UNUSED_PARAMETER")
fun PlanetsLoadTask(viewModel: CalendarViewModel2, completion: kotlin.coroutines.Continuation<Unit>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    CountDiariesTask(viewModel).run()
}
