/*
 * Holds paging settings and result LiveData for a diary list, and each reload hands the view model
 * itself to a FanListLoader run in viewModelScope.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.User
import app.view.thumbnail.ProviderFactory
import kotlinx.coroutines.launch
import listeners2.ErrorListener

class DiaryViewModel4 : BillingViewModel() {

    val loading = MutableLiveData<List<User>>()
    val result = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()

    var page = 1
    val pageSize = 20

    fun reloadDiary(reset: Boolean) {

        val factory = ProviderFactory(27)
        val errorListener = ErrorListener(21)

        // Each call launches a separate loader, and nothing here cancels an earlier one, so
        // repeated reloads can overlap.
        viewModelScope.launch {
            FanListLoader(reset, this@DiaryViewModel4, factory, errorListener).load()
        }
    }
}
