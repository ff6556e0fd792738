/*
 * Loads every diary that Diary.queryByYear returns for diaryId, in ascending id order, and hands
 * the list to ListUpdateCoroutine on the main dispatcher. If the load fails,
 * ResetSelectionCoroutine runs on the main dispatcher instead.
 */
package app.sync2

import emmo.diary.app.entity.db.Diary
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiaryLoadTask(
    private val diaryId: Int,
    private val handler: CalendarViewModel2,
) {
    suspend operator fun invoke() {
        try {
            val query = Diary.queryByYear(diaryId.toString())
            // use closes the query once its ids are read.
            val ids = query.use { it.findIds() }
            ids.sort()
            val box = Diary.getDiaryBox()
            val diaries = ArrayList(ids.map { box.get(it) })
            withContext(Dispatchers.Main) {
                ListUpdateCoroutine(handler, diaryId, diaries, null).invoke(this, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ResetSelectionCoroutine(diaryId, handler, null).invoke(this, null)
            }
        }
    }
}
