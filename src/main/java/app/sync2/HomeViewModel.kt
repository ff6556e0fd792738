/*
 * Holds the home screen's LiveData and starts work in viewModelScope: one collection starts at
 * construction, and each reload runs a CountLoader on this view model.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch

/**
 * 主页页面ViewModel
 */
class HomeViewModel : BillingViewModel() {
    val mutableState = MutableLiveData<Any?>()

    val state = mutableState

    val error = MutableLiveData<Any?>()

    val mutableLoading = MutableLiveData<Any?>()

    val loading = mutableLoading

    val event = MutableLiveData<Any?>()

    /**
     * 初始化时加载数据
     */
    init {
        viewModelScope.launch {
            flowCollectTask2()
        }
    }

    /**
     * 重新加载数据
     */
    fun reload() {
        viewModelScope.launch {
            // Each call launches a new coroutine without cancelling earlier ones, so runs may
            // overlap.
            CountLoader(this@HomeViewModel).run()
        }
    }
}
