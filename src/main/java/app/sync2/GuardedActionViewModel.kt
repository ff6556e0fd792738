package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.view.thumbnail.ProviderFactory
import kotlinx.coroutines.launch

open class GuardedActionViewModel : BillingViewModel() {
    val loading = MutableLiveData<Boolean>(false)

    fun runIfIdle(
        messageId: Int? = null,
        onSuccess: () -> Unit = ProviderFactory(27),
        block: suspend () -> Unit
    ) {
        // While loading is true, further calls are dropped rather than queued.
        if (loading.value == true) return
        loading.value = true
        viewModelScope.launch(block = ActionRunner(block, messageId, onSuccess, this))
    }
}
