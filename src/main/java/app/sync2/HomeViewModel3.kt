package app.sync2

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.db.schema.DiaryQueries
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** The diary map: the diaries that were written somewhere (a place above 0,0), newest first. */
class HomeViewModel3 : BillingViewModel() {
    val loadingStateView get() = loadingState
    var placedDiaries: List<Diary> = emptyList()
    private var loadJob: Job? = null

    fun refresh(@Suppress("UNUSED_PARAMETER") context: Context) {
        loadJob?.cancel()
        showLoading()
        loadJob = viewModelScope.launch {
            try {
                placedDiaries = withContext(Dispatchers.IO) {
                    DiaryQueries.getDiaryBox().all
                        .filter { !it.isDelete && it.latitude > 0.0 && it.longitude > 0.0 }
                        .sortedByDescending { it.date }
                }
                billingClient.setHasResults(placedDiaries.isEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                billingClient.setQuery(e.message)
            } finally {
                hideLoading()
            }
        }
    }
}
