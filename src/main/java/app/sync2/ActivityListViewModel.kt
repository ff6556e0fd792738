package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.net.result.EMPal
import app.net.params.SetPalConfigParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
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

  /** Shows the loading indicator while the pal configuration is sent. */
  fun startSubmit() = showLoading()

  /**
   * Sends the pal configuration; on success the configured pal is kept in [filter] and the flow moves
   * to the last step. [fallbackScore] is the appellation typed by the user, kept in [query] for a retry.
   */
  suspend fun executeCompletion(request: SetPalConfigParams, fallbackScore: String) {
    try {
      val result = NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).setPalConfig(request) }
      when (result) {
        is Ok -> {
          query = fallbackScore
          filter = result.data ?: filter
          pageState.value = 5
        }
        is BizError -> postError(result.msg)
        is NetworkError -> postError(result.error.message)
      }
    } finally {
      hideLoading()
      loadingState2.value = false
    }
  }
}

/**
 * The coroutine block [ActivityListViewModel.scope] holds: it captures nothing ([arity] and
 * [completion] are the arguments the view model passes) and has nothing to run; nothing reads it.
 */
class ScopeLambda(private val arity: Int, private val completion: Continuation<Unit>?) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
  override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = Unit
}
