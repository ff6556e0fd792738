package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.util5.ImageUtils
import kotlinx.coroutines.launch

/**
 * MainActivity 的 ViewModel
 */
class MainViewModel : BillingViewModel() {

    var index = 0

    val _state = MutableLiveData<Int>().also {
        // ImageUtils receives the holder at construction, before anything is posted to it.
        ImageUtils.handleRecyclerViewResult(this, it)
    }
    val state = _state

    val _event = MutableLiveData<Unit>()
    val event = _event

    // 世界语言
    var worldLanguage = AppBootstrap.getInt("worldLanguage", 0)

    var page = 1

    // 协程相关 ============================================================================

    fun runTask(onComplete: () -> Unit) {
        viewModelScope.launch {
            // onComplete runs in viewModelScope, so clearing the ViewModel cancels it.
            onComplete()
        }
    }

}
