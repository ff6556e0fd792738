/*
 * Loads all diaries on the IO dispatcher, then streams them through DiaryGroupLauncher. Each
 * emitted diary is reported to the view model's billingClient, followed by whether the list ended
 * up empty. Any failure other than cancellation is reported as a(null).
 */
package app.sync2

import android.content.Context
import android.util.TypedValue
import app.AppBootstrap
import app.diary.media.DiaryGroupLauncher
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class DiaryListLoader(
    private val context: Context,
    private val callbacks: HomeViewModel3
) {

    suspend fun load() {
        try {
            val diaries = withContext<List<Diary>>(
                Dispatchers.IO
            ) {
                allDiaries2
            }
            val diaryList: MutableList<Diary> = ArrayList()
            // Unit 1 is dip, so this converts 35 dp to whole pixels for the current screen
            // density.
            val size = TypedValue.applyDimension(1, 35f, AppBootstrap.getApplication().resources.displayMetrics).toInt()
            val flow = channelFlow<Diary> {
                DiaryGroupLauncher(size, context, diaries).invoke(this)
            }
            // buffer(4) lets the launcher run up to four diaries ahead of this collector.
            flow.buffer(4).collect(FlowCollector { diary: Diary ->
                diaryList.add(diary)
                callbacks.billingClient.add(diary, diaries)
            })
            callbacks.billingClient.f(diaryList.isEmpty())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it ends the coroutine instead of being reported as a
            // load failure.
            throw e
        } catch (e: Exception) {
            callbacks.billingClient.a(null)
        }
    }
}
