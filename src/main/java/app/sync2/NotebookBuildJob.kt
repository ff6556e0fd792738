/*
 * Builds a year's notebook preview on the view model, publishing status and progress through its
 * uiState. It picks a typeface, writes the year's diary entries as snapshots into a fresh cache
 * directory, then reads them back one at a time to render entries and count words. The entries and
 * annual summary are set on the view model before pagination, and the new output directory
 * replaces the old one only after pagination succeeds. Failures go to reportBuildError, while
 * ordinary cancellation propagates; onBuildFinished runs in every case.
 */
package app.sync2

import android.graphics.Typeface
import app.AppBootstrap
import app.codec.DiagnosticReport
import app.content.NotebookEntry
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import app.holder.TaggedHolder
import app.summary.AnnualSummaries
import emmo.diary.app.entity.db.Diary
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class NotebookBuildJob(
  private val viewModel: NotebookViewModel,
  private val year: Int,
  private val style: Int,
) {

  suspend fun invoke(scope: CoroutineScope) {
    val uiState = viewModel.uiState
    val initialState = uiState.getValue()!!
    uiState.setValue(initialState.copy(status = BuildStatus.BUILDING, isBuilding = true, progress = 0, total = 0, errorMessage = null))
    viewModel.resetState()
    val report = DiagnosticReport(year)
    // Each run gets its own randomly named directory, so a new build never writes into the output
    // of a preview still on show.
    val tempDir = File(AppBootstrap.getApplication().cacheDir, "notebook/${UUID.randomUUID()}")
    // Set once the built notebook has been handed to the view model; read by the cleanup in finally.
    var completed = false

    try {
      report.enterStage("LOAD_FONT")
      val fonts = DiaryUtils.buildFontList(AppBootstrap.getApplication())
      val selectedFont = fonts.getOrNull(AppBootstrap.getInt("font_style_pos", 0))
      // A missing list position or an empty font path skips loading, and a null result falls back
      // to SERIF.
      var typeface = if (selectedFont != null && selectedFont.path.length > 0) {
          FontCache.loadTypeface(AppBootstrap.getApplication(), selectedFont.path, selectedFont.isOriginal)
        }
         else null
      if (typeface == null) {
        typeface = Typeface.SERIF
      }

      viewModel.setTypeface(typeface)
      // Captured before switching to Dispatchers.IO, so the snapshot writer receives this job's
      // context rather than the IO one.
      val builderContext = coroutineContext
      val calendar = Calendar.getInstance()
      // clear() zeroes the time fields, so for year Y the range runs from midnight on 1 January Y
      // up to, but not including, midnight on 1 January Y+1.
      calendar.clear()
      calendar.set(year, 0, 1)
      val startMillis = calendar.timeInMillis
      calendar.add(Calendar.YEAR, 1)
      val endMillis = calendar.timeInMillis

      val entryCount = withContext(Dispatchers.IO) {
        viewModel.writeDiarySnapshots(report, tempDir, startMillis, endMillis, builderContext)
      }

      // No entries in this year: show the empty state instead of building.
      if (entryCount == 0) {
        val templates = withContext(Dispatchers.IO) { viewModel.loadTemplates() }
        uiState.setValue(uiState.getValue()!!.copy(templates = templates, selectedTemplateId = templates.firstOrNull()?.id, errorMessage = AppBootstrap.getApplication().getString(2131952952)))
        return
      }

      uiState.setValue(uiState.getValue()!!.copy(total = entryCount!!))

      val renderer = TaggedHolder(tempDir, viewModel.getTypeface(), report)
      val entries = ArrayList<NotebookEntry>()
      var totalWords = 0

      for (index in 0 until entryCount) {
        report.enterEntry(index)
        report.enterStage("READ_DIARY_SNAPSHOT")
        // Cancellation is checked before every snapshot read, so a cancelled build stops between
        // entries.
        scope.ensureActive()
        viewModel.ensureNotCancelled()
        val diary: Diary = withContext(Dispatchers.IO) { readDiarySnapshot(tempDir, index) }

        val text = diary.content ?: ""
        report.recordEntry(index, diary.id, text.length)
        val (entry, wordCount) = renderer.render(diary, index)
        entries.add(entry)
        totalWords += wordCount

        uiState.setValue(uiState.getValue()!!.copy(progress = index + 1))
        // Suspends between entries so other coroutines, such as UI updates, can run during long
        // builds.
        yield()
      }

      report.enterStage("ANNUAL_SUMMARY")
      viewModel.ensureNotCancelled()
      viewModel.setEntries(entries)
      viewModel.setAnnualSummary(AnnualSummaries.build(entries.map { it.timestamp }, year, totalWords))
      // The old output is kept until the new directory is installed, then deleted below.
      val previousOutput = viewModel.getOutputFile()

      report.enterStage("PAGINATE")
      viewModel.resetPages()
      viewModel.measureLayout()
      viewModel.paginate(report = report)
      viewModel.setOutputFile(tempDir)
      completed = true
      uiState.setValue(uiState.getValue()!!.copy(status = BuildStatus.PREVIEW))

      withContext(Dispatchers.IO) { previousOutput?.deleteRecursively() }
    } catch (e: TimeoutCancellationException) {
      viewModel.reportBuildError(report, e, style)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      viewModel.reportBuildError(report, e, style)
    } finally {
      // NonCancellable lets the cleanup suspend and finish even when the job was cancelled.
      withContext(NonCancellable) {
        viewModel.onBuildFinished(completed, style, tempDir)
      }
    }
  }
}
