package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch
import app.diary.net3.DiaryRequests

class CalendarViewModel3 :
    BillingViewModel() {
    val cache: DiaryRequests =
        DiaryRequests()
    val itemsState: ListState =
        ListState()
    val detailState: ListState =
        ListState()
    val errorFlag: MutableLiveData<String?> =
        MutableLiveData<String?>()
    val emptyFlag: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()
    /**
     * Starts as an empty list rather than null.
     */
    val selectedDate: MutableLiveData<List<Int>> =
        MutableLiveData<List<Int>>(emptyList())
    val selectedRange: MutableLiveData<List<Int>> =
        MutableLiveData<List<Int>>(emptyList())
    val selectedItem: MutableLiveData<Any?> =
        MutableLiveData<Any?>()
    val loadingFlag: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    fun loadData() {
        // Each call launches a new RefreshAllTask without checking for a running one;
        // viewModelScope cancels it when the ViewModel is cleared.
        viewModelScope.launch(block = RefreshAllTask(this))
    }
}
