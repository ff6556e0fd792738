package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.clock.ElapsedRealtimeClock

/**
 * The loading flag starts false and the error message starts null.
 */
class StatusViewModel : BillingViewModel() {
   val channel = ElapsedRealtimeClock()
   val loading = MutableLiveData(false)
   val error   = MutableLiveData<String?>()
}
