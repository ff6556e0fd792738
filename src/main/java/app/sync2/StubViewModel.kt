/*
 * Adds only a LiveData list of User to BillingViewModel.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.content.User

class StubViewModel : BillingViewModel() {
    val liveData = MutableLiveData<List<User>>()
}
