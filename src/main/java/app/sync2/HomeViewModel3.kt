/*
 * Builds the diary map's markers. refresh cancels any earlier load, clears items, sets the loading
 * state, then walks the diary box on the IO dispatcher. In each batch, diaries are grouped by
 * their resolved image model and each picture is decoded once. Each group is handed on the main
 * thread to a DiaryListUpdater that shares the collected list. At the end, the empty state is set
 * from that list, and a failure puts its message in the query.
 */
package app.sync2

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.db.schema.DiaryQueries
import app.diary.media.LoadedGroup
import app.util5.ImageUtils
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** The diary map: the diaries that were written somewhere, each with its mood picture. */
class HomeViewModel3 : BillingViewModel() {
    /** The markers loaded so far; an empty list starts the map over. */
    val items = MutableLiveData<List<DiaryMarker>>()
    val loadingStateView get() = items
    private var loadJob: Job? = null

    fun refresh(context: Context) {
        // Cancelling first keeps an older load from adding markers after items has been reset.
        loadJob?.cancel()
        billingClient.updateSelection(false)
        items.value = emptyList()
        val collected = ArrayList<DiaryMarker>()
        loadJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    DiaryLocationCollector.collectValidDiaries(DiaryQueries.getDiaryBox()) { batch ->
                        val publish = DiaryListUpdater(collected, this@HomeViewModel3, batch, 0)
                        // Diaries with the same picture share one bitmap.
                        batch.indices.groupBy { ImageUtils.resolveImageModel(context, batch[it].emjPath.orEmpty(), "", batch[it].emjType, batch[it].date) }
                            .forEach { (model, positions) ->
                                val bitmap = picture(context, model) ?: return@forEach
                                // Emission runs on the main thread, the same thread that later
                                // reads collected for the empty check.
                                withContext(Dispatchers.Main) { publish.emit(LoadedGroup(positions, bitmap)) }
                            }
                    }
                }
                billingClient.setHasResults(collected.isEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                billingClient.setQuery(e.message)
            }
        }
    }

    private suspend fun picture(context: Context, model: Any): Bitmap? {
        // Hardware bitmaps are turned off so the result can be read as an ordinary bitmap. A
        // failed request gives null, and that group is skipped.
        val request = ImageRequest.Builder(context).data(model).allowHardware(false).build()
        return (SingletonImageLoader.get(context).execute(request) as? SuccessResult)?.image?.toBitmap()
    }
}
