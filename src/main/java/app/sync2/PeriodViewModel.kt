/*
 * Keeps a diary export screen's state: the chosen period with its diary count, and the current
 * export output. A cancellable coroutine recomputes the count each time the period changes.
 * Counting runs on the IO dispatcher through a Helper query for the signed-in user. Exceptions
 * become localized messages through one shared mapper.
 */
package app.sync2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.AppBootstrap
import app.db.schema.DiaryQueries
import app.diary.export.DiaryExportPeriod
import app.diary.export.ExportOutput
import app.diary.export.PdfExportException
import app.holder.Helper
import editor.AttachmentException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import emmo.diary.app.R

open class PeriodViewModel : BillingViewModel() {
   var loading = false
   var listener: Job? = null
   var listener2: Job? = null
   var collector: Helper? = null
   val periodState = MutableLiveData(
      ProgressState(),
   )
   val trackerState = MutableLiveData<ExportOutput?>()

   /** The running PDF export (the second job), cleared when it ends. */
   var collectJob: Job?
      get() = listener2
      set(value) { listener2 = value }

   /** Set once a PDF export has finished. */
   var stopped = false

   /** The signed-in user's export service; null while nobody is signed in. */
   val recorder: Helper? get() = AppBootstrap.getCurrentUid().takeIf { it.isNotEmpty() }?.let { Helper(it, DiaryQueries.getDiaryBox().store) }

   /** Copies [output]'s [file] into the document [target] the user picked; a failure is posted. */
   suspend fun copyUriToFile(output: ExportOutput, target: Uri, file: File) {
      try {
         withContext(Dispatchers.IO) {
            // The non-null assertion throws if the resolver returns no stream; that error is
            // caught below and passed to postError like any copy failure.
            AppBootstrap.appContext().contentResolver.openOutputStream(target)!!.use { out ->
               file.inputStream().use { it.copyTo(out) }
            }
         }
      } catch (e: CancellationException) {
         // Cancellation is rethrown so the calling coroutine still stops instead of reporting an
         // error.
         throw e
      } catch (e: Exception) {
         postError(toErrorMessage(e))
      }
   }

   init {
      // periodState is declared above, so it is already set here; this starts the first count for
      // the default period.
      setPeriod(periodState.value!!.period)
   }

   fun stopTracking(): Boolean = try {
      trackerState.value?.service?.onExportComplete()
      // The result only says whether an output existed, even if its service is null.
      trackerState.value != null
   } catch (e: Exception) {
      postError(toErrorMessage(e))
      false
   }

   companion object {
      @JvmStatic
      fun toErrorMessage(e: Exception): String {
         val context: Context = AppBootstrap.appContext()
         return context.getString(
            when (e) {
               is AttachmentException -> e.messageRes
               is PdfExportException -> e.code
               else -> R.string.export_open_failed
            },
         )
      }
   }

   fun setPeriod(period: DiaryExportPeriod) {
      periodState.let {
         // A change is ignored while the current state is loading.
         if (it.value!!.loading) return
         // The previous count is cancelled so a slower count for the old period does not land
         // after the new one.
         listener?.cancel(null)
         it.value = ProgressState(period)
         listener =
            viewModelScope.launch {
               PeriodCoroutine(period, this@PeriodViewModel)()
            }
      }
   }
}

/** Counts the signed-in user's diaries of [period] and posts the count, or the error, to [owner]'s period state. */
class PeriodCoroutine(private val period: DiaryExportPeriod, private val owner: PeriodViewModel) {
   suspend operator fun invoke() {
      owner.periodState.value = try {
         val helper = Helper(AppBootstrap.getCurrentUid(), DiaryQueries.getDiaryBox().store)
         // The query is closed by use once counted, and the Long count is narrowed to Int.
         ProgressState(period, withContext(Dispatchers.IO) { helper.buildDiaryQuery(period).use { it.count().toInt() } })
      } catch (e: CancellationException) {
         throw e
      } catch (e: Exception) {
         ProgressState(period, error = PeriodViewModel.toErrorMessage(e))
      }
   }
}
