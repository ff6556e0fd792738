package app.sync2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.AppBootstrap
import app.period.Period
import app.period.ResException
import app.period.TrackerInfo
import app.track.Tracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PeriodViewModel : BillingViewModel() {
   var loading = false
   var listener: Job? = null
   var listener2: Job? = null
   var collector: Tracker? = null
   val periodState = MutableLiveData(
      ProgressState(),
   )
   val trackerState = MutableLiveData<TrackerInfo?>()

   /** The running PDF export (the second job), cleared when it ends. */
   var collectJob: Job?
      get() = listener2
      set(value) { listener2 = value }

   /** Set once a PDF export has finished. */
   var stopped = false

   init {
      // Loading starts at construction for the default state's period.
      setPeriod(periodState.value!!.period)
   }

   /**
    * Returns true when tracker info existed, even if it held no tracker. A failed stop posts a
    * message and returns false.
    */
   fun stopTracking(): Boolean = try {
      trackerState.value?.tracker?.stop()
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
               is ResException -> e.messageRes
               else -> 2131952356
            },
         )
      }
   }

   fun setPeriod(period: Period) {
      periodState.let {
         // A new period is ignored while the current state is loading.
         if (it.value!!.loading) return
         // Cancelling the previous job keeps a stale result from overwriting the new period.
         listener?.cancel(null)
         it.value = ProgressState(period)
         listener =
            viewModelScope.launch {
               PeriodCoroutine(period, this@PeriodViewModel)()
            }
      }
   }
}
