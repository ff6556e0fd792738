/*
 * Extends BillingViewModel and declares no fields or methods of its own.
 */
package app.sync2

import app.diary.media.AppConfig
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class InitialStateViewModel : BillingViewModel() {
    init {
        MutableLiveData<AppConfig?>()
        MutableLiveData(false)
    }
}
