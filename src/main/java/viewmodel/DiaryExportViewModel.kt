package viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.diary.media.ShareUtils
import app.sync2.PeriodViewModel
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Where "Export all" stands: [Idle], [ExportRunning] (diaries [done] of [pageCount]) or [ExportDone]. */
sealed class ExportSnapshot {
    abstract val pageCount: Int
    open val done: Int get() = 0
}

object Idle : ExportSnapshot() {
    override val pageCount: Int get() = 0
}

data class ExportRunning(override val done: Int, override val pageCount: Int) : ExportSnapshot()

data class ExportDone(val file: File, override val pageCount: Int) : ExportSnapshot()

/**
 * The diary export screen: the picked period's export of [PeriodViewModel], and "Export all", which goes the same
 * way (the diaries drawn into a PDF, then its preview, save or share).
 */
class DiaryExportViewModel : PeriodViewModel() {
    val exportProgress = MutableLiveData<ExportSnapshot>(Idle)
    val exportResult = MutableLiveData<ExportSnapshot>(Idle)

    /** An export's PDF is there to save or share. */
    fun isExportReady(): Boolean = stopped && trackerState.value != null

    /** Exports every diary as a PDF as wide as the screen; its output goes to [trackerState] for the preview. */
    fun loadPdf() {
        if (collectJob?.isActive == true) return
        val helper = recorder ?: return
        stopped = false
        exportResult.value = Idle
        exportProgress.value = ExportRunning(0, 0)
        collectJob = viewModelScope.launch {
            var total = 0
            try {
                val width = AppBootstrap.application.resources.displayMetrics.widthPixels
                val output = helper.exportDiaryToPdf(null, width) { done, count ->
                    total = count
                    exportProgress.postValue(ExportRunning(done, count))
                }
                helper.onExportComplete()
                stopped = true
                // The preview goes up after the progress ends, which clears the screen's pending flag.
                exportProgress.value = Idle
                trackerState.value = output
                exportResult.value = ExportDone(output.file, total)
            } catch (e: CancellationException) {
                exportProgress.value = Idle
                throw e
            } catch (e: Exception) {
                exportProgress.value = Idle
                postError(toErrorMessage(e))
            } finally {
                collectJob = null
            }
        }
    }

    fun sharePages(activity: Activity) {
        if (!isExportReady()) return
        ShareUtils.shareFile(activity, trackerState.value!!.file, "application/pdf")
    }
}
