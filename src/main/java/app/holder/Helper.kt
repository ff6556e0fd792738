package app.holder

import android.graphics.pdf.PdfDocument
import app.AppBootstrap
import app.diary.export.DiaryExportPeriod
import app.diary.export.ExportDirectoryJob
import app.diary.export.ExportOutput
import app.diary.export.PdfExportJob
import emmo.diary.app.entity.db.Diary
import app.db.schema.DiaryTable
import io.objectbox.BoxStore
import io.objectbox.query.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Diary PDF export for one owner: [first] is the owner's user id, [second] the box store opened
 * for that owner. The diaries are written as JSON into a work directory, rendered page by page
 * and saved as one PDF in the cache.
 */
class Helper(@JvmField val first: Any?, @JvmField val second: Any?) {

    val userId: Any? get() = first

    private var workDir: File? = null

    fun checkInitialized() {
        check(first is String && second is BoxStore)
    }

    fun ensureReady() {
        checkInitialized()
        check(!(second as BoxStore).isClosed)
    }

    /** Diaries of [period] (all of them without one) that are not deleted, oldest first. */
    fun buildDiaryQuery(period: DiaryExportPeriod?): Query<Diary> {
        ensureReady()
        val builder = (second as BoxStore).boxFor(Diary::class.java).query()
        builder.equal(DiaryTable.isDeleteColumn, false)
        if (period != null) {
            val start = period.toCalendar()
            val end = period.toCalendar().apply { add(if (period.wholeYear) Calendar.YEAR else Calendar.MONTH, 1) }
            builder.between(DiaryTable.dateColumn, start.timeInMillis, end.timeInMillis - 1)
        }
        builder.order(DiaryTable.dateColumn)
        return builder.build()
    }

    /** Draws the diaries of [period], or all of them, into a PDF in the cache. */
    suspend fun exportDiaryToPdf(
        period: DiaryExportPeriod?,
        pageWidth: Int,
        onProgress: (Int, Int) -> Unit,
    ): ExportOutput {
        val context = coroutineContext
        val cache = File(AppBootstrap.application.cacheDir, "diary_export")
        withContext(Dispatchers.IO) { cache.deleteRecursively() }
        val dir = File(cache, "json")
        workDir = dir
        val count = withContext(Dispatchers.IO) { ExportDirectoryJob(dir, this@Helper, context, period) }
        val months = ArrayList<Pair<String, Int>>()
        val document = PdfDocument()
        try {
            PdfExportJob(pageWidth, count, this, months, document, onProgress, context, dir)
            val file = File(cache, "${period?.let(DiaryExportPeriod::formatLabel) ?: "diary-export"}.pdf")
            withContext(Dispatchers.IO) {
                verifyAccess(context, this@Helper)
                file.outputStream().use { document.writeTo(it) }
            }
            return ExportOutput(file, months, this)
        } finally {
            document.close()
        }
    }

    /** Drops the JSON work directory once the PDF is written. */
    fun onExportComplete() {
        workDir?.deleteRecursively()
        workDir = null
    }

    companion object {
        @JvmStatic
        fun buildDiaryQuery(helper: Helper, period: DiaryExportPeriod?): Query<Diary> = helper.buildDiaryQuery(period)

        /** Stops the export when its job is cancelled or the owner's store is no longer usable. */
        @JvmStatic
        fun verifyAccess(context: CoroutineContext, helper: Helper) {
            context.ensureActive()
            helper.ensureReady()
        }

        /** A styled span must lie within the text: 0 <= start <= end <= length. */
        @JvmStatic
        fun checkRange(length: Int, start: Int, end: Int) {
            require(start in 0..end && end <= length)
        }
    }
}
