package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.clock.ElapsedRealtimeClock

/**
 * Holds only state, a clock and two LiveData values, with no logic.
 */
class SettingsViewModel : BillingViewModel() {
    val cache = ElapsedRealtimeClock()
    val loading = MutableLiveData<Any?>()
    val errorMessage2 = MutableLiveData<Any?>()
}
