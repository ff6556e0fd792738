/*
 * Loads every diary not flagged as deleted, ordered by date, and publishes them to the view model.
 * A MonthIndex built from their dates goes to actionState, and the list is posted to loadingLive.
 */
package app.sync2

import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import java.util.concurrent.CancellationException

class DiaryIdsLoader(
    private val vm: StatusViewModel2,
) {
    fun load() {
        val s = vm.searchState
        // The selection is reset before any query runs, so it is cleared even when loading fails.
        s.updateSelection(false)
        // Each of the three stages rethrows cancellation so a cancelled caller stops; any other
        // exception clears the search query and ends the load.
        val q = try {
            DiaryQueries.getDiaryBox().query().apply {
                equal(DiaryTable.isDeleteColumn, false)
                order(DiaryTable.dateColumn, 0)
            }.build()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            s.setQuery(null); return
        }
        val diaries = try {
            // use closes the query after find, whether find returns or throws.
            q.use { it.find() }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            s.setQuery(null); return
        }
        try {
            vm.actionState = MonthIndex(diaries.map { it.date })
            vm.loadingLive.postValue(diaries)
            s.setHasResults(diaries.isEmpty())
        } catch (e: CancellationException) {
            throw e
        } catch (t: Exception) {
            s.setQuery(null)
        }
    }
}
