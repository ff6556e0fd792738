/*
 * Holds two boolean flags, both starting false. Each is exposed as a writable MutableLiveData and
 * as a read-only LiveData view.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel

class ToggleViewModel : BillingViewModel() {
    val flag = MutableLiveData(false)
    val flagState: LiveData<Boolean> = flag
    val toggle = MutableLiveData(false)
    val toggleState: LiveData<Boolean> = toggle
}
