package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.AssetRef
import app.util5.ImageUtils
import kotlinx.coroutines.launch

class PagedLoadViewModel : BillingViewModel() {

    var finishing = false

    val liveData = MutableLiveData<List<AssetRef>>()

    val publicLiveData: MutableLiveData<List<AssetRef>> = liveData

    /** Whether the server has pages after the last one loaded. */
    var hasMore = true

    var step: Int

    var enabled: Boolean

    init {
        ImageUtils.handleRecyclerViewResult(this, liveData)
        step = 1
        enabled = true
    }

    /** The first load of the list: page 1, reporting to [callback] whether it succeeded. */
    fun load(callback: (Boolean) -> Unit) = finishWithAnimation(true, callback)

    fun finishWithAnimation(
        animate: Boolean = false,
        onFinish: (Boolean) -> Unit = {}
    ) {
        // While a finish is in progress, further calls report false and do nothing.
        if (finishing) {
            onFinish(false)
            return
        }

        // Disabled and not animating: reports true at once without launching anything.
        if (!animate && !enabled) {
            onFinish(true)
            return
        }

        // Set before launching, so a second call arriving meanwhile takes the early return.
        finishing = true
        // Without animation the current step is kept, otherwise it restarts at 1
        val targetStep = if (animate) {
            1
        } else {
            step
        }

        viewModelScope.launch {
            PageLoadTask(targetStep, this@PagedLoadViewModel, onFinish)()
        }
    }

    fun onError(message: String?) = postError(message)
}
