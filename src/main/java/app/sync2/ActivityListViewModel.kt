package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.net.result.EMPal
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ActivityListViewModel : BillingViewModel() {
  val pageState = MutableLiveData(0)
  val loadingState2 = MutableLiveData(false)
  var totalPages = -1
  var pageIndex = -1
  var filter: EMPal? = null
  var query = ""
  var modeFlag: Int? = null
  val scope: Function2<CoroutineScope, Continuation<Unit>, Any?> = ScopeLambda(2, null)

  fun applyState(enabled: Boolean) {
    // Ignored while loading, so the mode cannot change mid-load.
    if (loadingState2.value == true) return
    // modeFlag stays null until the first call and is then stored as 1 or 0.
    modeFlag = if (enabled) 1 else 0
    pageState.value = 4
  }
}
