package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.User
import kotlinx.coroutines.launch

class ProfileViewModel : BillingViewModel() {
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val state = MutableLiveData<List<User>>()

    // 刷新资料
    fun refresh() {
        // Tied to viewModelScope, so the refresh is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
           BlacklistFetcher(this@ProfileViewModel).run()
        }
    }
}
