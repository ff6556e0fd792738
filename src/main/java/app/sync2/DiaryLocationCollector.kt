/*
 * Pages through non-deleted diaries in date order, fifty rows per query, and hands each page's
 * diaries that have usable coordinates to a suspend callback; it also maps a rating to its chart
 * category.
 */
package app.sync2

import app.db.schema.DiaryTable
import emmo.diary.app.entity.db.Diary
import io.objectbox.Box
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

object DiaryLocationCollector {
   fun findRangeFor(rating: Int): ChartCategory =
      ChartCategory.all.first {
         // Ratings are clamped first, so 0 reads as 1 and 15 as 10; first throws if no category
         // covers the result.
         rating.coerceIn(1, 10) in it.minLevel..it.maxLevel
      }

   suspend fun collectValidDiaries(
      store: Box<Diary>,
      onBatch: suspend (List<Diary>) -> Unit,
   ) {
      val query =
         store
            .query()
            .equal(DiaryTable.isDeleteColumn, false)
            .order(DiaryTable.dateColumn)
            .build()
      var offset = 0L
      var fetched: List<Diary>
      query.use {
         while (true) {
            coroutineContext.ensureActive()
            fetched = it.find(offset, 50L)
            if (fetched.isEmpty()) return

            val valid =
               fetched.filter { d ->
                  val lat = d.latitude
                  val lon = d.longitude
                  // Keep diaries with in-range, non-zero coordinates
                  lat in -90.0..90.0 && lon in -180.0..180.0 && !(lat == 0.0 && lon == 0.0)
               }
            if (valid.isNotEmpty()) {
               onBatch(valid)
            }
            // The offset advances by rows fetched, not rows kept, so 50 fetched and 3 kept still
            // moves it by 50.
            offset += fetched.size
         }
      }
   }
}
