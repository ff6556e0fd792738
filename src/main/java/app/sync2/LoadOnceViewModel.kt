/*
 * Runs LoadListCoroutine2 at most once at a time. It starts a new run only while no load job is
 * active and _result holds no value.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 只加载一次数据的 ViewModel（协程版本）
 */
class LoadOnceViewModel : BillingViewModel() {
    val _result = MutableLiveData<Any?>()
    val result: LiveData<Any?> = _result

    val source: suspend () -> Any? = LoadInsAttachmentsByMonthRef::invoke
    private var loadJob: Job? = null

    fun loadIfNeeded() {
        // A null _result counts as not loaded, so a later call starts another load.
        if (loadJob?.isActive == true || _result.value != null) return
        
        loadJob = viewModelScope.launch {
            LoadListCoroutine2(this@LoadOnceViewModel).run()
        }
    }
}
