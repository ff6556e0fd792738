/*
 * Runs one suspend action at a time: runIfIdle ignores calls while loading is true, otherwise sets
 * loading and hands the block to ActionRunner on viewModelScope.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import kotlinx.coroutines.launch

open class GuardedActionViewModel : BillingViewModel() {
    val loading = MutableLiveData<Boolean>(false)

    fun runIfIdle(
        messageId: Int? = null,
        onSuccess: () -> Unit = {},
        block: suspend () -> Unit
    ) {
        if (loading.value == true) return
        loading.value = true
        viewModelScope.launch { ActionRunner(block, messageId, onSuccess, this@GuardedActionViewModel).run() }
    }
}
