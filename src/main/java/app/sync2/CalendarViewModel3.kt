/*
 * Holds the screen's LiveData fields and one entry point, loadData, which starts RefreshAllTask
 * with this view model. skins and accessories start as empty lists, while the other LiveData
 * fields start with no value.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch
import app.diary.net3.DiaryRequests
import app.net.result.PalCosmetic

class CalendarViewModel3 :
    BillingViewModel() {
    val cache: DiaryRequests =
        DiaryRequests()
    val itemsState: SearchStateHolder =
        SearchStateHolder()
    val detailState: SearchStateHolder =
        SearchStateHolder()
    val errorFlag: MutableLiveData<Any?> =
        MutableLiveData<Any?>()
    val emptyFlag: MutableLiveData<String?> =
        MutableLiveData<String?>()
    val skins: MutableLiveData<List<PalCosmetic>> =
        MutableLiveData<List<PalCosmetic>>(emptyList())
    val accessories: MutableLiveData<List<PalCosmetic>> =
        MutableLiveData<List<PalCosmetic>>(emptyList())
    val pal: MutableLiveData<Any?> =
        MutableLiveData<Any?>()
    val loadingFlag: MutableLiveData<Any?> =
        MutableLiveData<Any?>()

    fun loadData() {
        // Launched in viewModelScope, so the task is cancelled when the view model is cleared; the
        // launched coroutine's own scope is what execute receives.
        viewModelScope.launch { RefreshAllTask(this@CalendarViewModel3).execute(this) }
    }
}
