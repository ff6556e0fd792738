package viewmodel

import android.app.Activity
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.db.schema.DiaryQueries
import app.diary.export.DiaryExportPeriod
import app.diary.export.ExportOutput
import app.diary.media.ShareUtils
import app.holder.Helper
import app.sync2.ProgressState
import java.io.File
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Where the diary export stands: [Idle], [ExportRunning] (pages done so far) or [ExportDone]. */
sealed class ExportSnapshot {
    abstract val pageCount: Int
}

object Idle : ExportSnapshot() {
    override val pageCount: Int get() = 0
}

data class ExportRunning(override val pageCount: Int) : ExportSnapshot()

data class ExportDone(val file: File, override val pageCount: Int) : ExportSnapshot()

/** Exports every diary (date, title, text) as an A4 PDF, then saves it to a picked document or shares it. */
class DiaryExportViewModel : BillingViewModel() {
    val exportProgress = MutableLiveData<ExportSnapshot>(Idle)
    val exportResult = MutableLiveData<ExportSnapshot>(Idle)
    var stopped = false
    var collectJob: Job? = null

    /** The picked period's export (the period dialog's screen): its state and its result. */
    val periodState = MutableLiveData(ProgressState())
    val trackerState = MutableLiveData<ExportOutput?>()
    val recorder: Helper? get() = AppBootstrap.getCurrentUid().takeIf { it.isNotEmpty() }?.let { Helper(it, DiaryQueries.getDiaryBox().store) }
    private var countJob: Job? = null

    /** Picks [period] and counts its diaries; ignored while an export runs. */
    fun setPeriod(period: DiaryExportPeriod) {
        if (periodState.value!!.busy) return
        countJob?.cancel()
        periodState.value = ProgressState(period)
        val helper = recorder ?: return
        countJob = viewModelScope.launch {
            periodState.value = try {
                ProgressState(period, withContext(Dispatchers.IO) { helper.buildDiaryQuery(period).use { it.count().toInt() } })
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                ProgressState(period, error = e.message ?: e.toString())
            }
        }
    }

    /** Writes [state]'s period as a PDF [width] wide, posting page progress to [periodState]. */
    fun exportPeriod(helper: Helper, state: ProgressState, width: Int): Job = viewModelScope.launch {
        try {
            stopped = false
            val output = helper.exportDiaryToPdf(state.period, width) { done, total ->
                periodState.postValue(state.copy(busy = true, done = done, total = total))
            }
            helper.onExportComplete()
            stopped = true
            trackerState.value = output
            periodState.value = state
        } catch (e: kotlinx.coroutines.CancellationException) {
            periodState.value = state.copy(error = AppBootstrap.getApplication().getString(2131952082))
        } catch (e: Exception) {
            periodState.value = state.copy(error = e.message ?: e.toString())
        } finally {
            collectJob = null
        }
    }

    /** True when a period export's output is there to preview. */
    fun stopTracking(): Boolean = trackerState.value != null

    fun isExportReady(): Boolean = exportResult.value is ExportDone

    fun loadPdf() {
        if (collectJob?.isActive == true) return
        stopped = false
        exportResult.value = Idle
        collectJob = viewModelScope.launch {
            val file = File(AppBootstrap.pdfDir, "diary-export-${System.currentTimeMillis()}.pdf")
            val pages = try {
                withContext(Dispatchers.IO) { writeDiaries(file) }
            } catch (e: Exception) {
                file.delete()
                exportProgress.value = Idle
                if (e is kotlinx.coroutines.CancellationException) throw e
                errorMessage.value = e.message ?: e.toString()
                return@launch
            }
            exportProgress.value = Idle
            exportResult.value = if (stopped) Idle else ExportDone(file, pages)
        }
    }

    private suspend fun writeDiaries(file: File): Int {
        val diaries = DiaryQueries.getDiaryBox().query()
            .apply {
                equal(DiaryQueries.deleted, false)
                order(DiaryQueries.date, 0)
            }
            .build()
            .use { it.find() }
        val text = diaries.joinToString("\n\n") { diary ->
            DateFormat.getDateInstance(DateFormat.LONG).format(Date(diary.date)) + "\n" +
                listOfNotNull(diary.title?.takeIf { it.isNotBlank() }, diary.content ?: "").joinToString("\n")
        }
        // A4 in points with 40pt margins.
        val pageWidth = 595
        val pageHeight = 842
        val margin = 40
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { textSize = 12f }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, pageWidth - 2 * margin)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
        file.parentFile?.mkdirs()
        val document = PdfDocument()
        var pageCount = 0
        try {
            var line = 0
            do {
                kotlin.coroutines.coroutineContext.ensureActive()
                if (stopped) break
                val top = layout.getLineTop(line)
                var end = line
                while (end < layout.lineCount && layout.getLineBottom(end) - top <= pageHeight - 2 * margin) end++
                if (end == line) end = line + 1
                val page = document.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageCount + 1).create())
                page.canvas.translate(margin.toFloat(), (margin - top).toFloat())
                page.canvas.clipRect(0, top, pageWidth - 2 * margin, layout.getLineBottom(end - 1))
                layout.draw(page.canvas)
                document.finishPage(page)
                pageCount++
                line = end
                val done = pageCount
                withContext(Dispatchers.Main) { exportProgress.value = ExportRunning(done) }
            } while (line < layout.lineCount)
            file.outputStream().use { document.writeTo(it) }
        } finally {
            document.close()
        }
        return pageCount
    }

    /** Copies [output]'s [file] into the document [target] the user picked; a failure is posted. */
    suspend fun copyUriToFile(output: ExportOutput, target: Uri, file: File) {
        try {
            withContext(Dispatchers.IO) {
                AppBootstrap.appContext().contentResolver.openOutputStream(target)!!.use { out ->
                    file.inputStream().use { it.copyTo(out) }
                }
            }
        } catch (e: Exception) {
            errorMessage.value = e.message ?: e.toString()
        }
    }

    /** Copies the exported [restore] file into the document the user picked. */
    fun openPdf(target: Uri, restore: File) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    AppBootstrap.appContext().contentResolver.openOutputStream(target)!!.use { out ->
                        restore.inputStream().use { it.copyTo(out) }
                    }
                }
            } catch (e: Exception) {
                errorMessage.value = e.message ?: e.toString()
            }
        }
    }

    fun sharePages(activity: Activity) {
        val done = exportResult.value as? ExportDone ?: return
        ShareUtils.shareFile(activity, done.file, "application/pdf")
    }
}
