/*
 * Fetches one page of consumption history and feeds it to the list view model: gemstone history
 * for GEMSTONE, crystal history for any other mode. When pageSize is 1,
 * refresher.requestRefresh(false) runs before the request and refresher.onResult after it. On
 * codes 1403 and 14033, the token read before the call is handed to persistUserInfo, and any
 * exception becomes a network error. loadCompleted fires on every outcome. The record list and the
 * balance matching the mode are posted only on Ok.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.params.PageParams
import app.net.result.GemstoneRecordListWrapper
import app.net.result.PermissionMode
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class RemoteCallSuspend(
  private val pageSize: Int,
  private val viewModel: DiaryListViewModel,
  private val pageParams1: Int,
  private val pageParams2: PermissionMode
) {
  suspend fun run() {
    if (pageSize == 1) {
      viewModel.refresher.requestRefresh(false)
    }
    // session snapshot taken before the request
    val tokenBefore = UserSessionManager.currentUser.token
    val result: NetworkResult<*> = try {
      val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
      val resp = when (pageParams2) {
        PermissionMode.GEMSTONE -> api.listGemConsHistory(PageParams(pageSize, pageParams1))
        else -> api.listCrystalConsHistory(PageParams(pageSize, pageParams1))
      }
      when (resp.code) {
        0 -> Ok(resp.data ?: GemstoneRecordListWrapper(), resp.msg)
        1403, 14033 -> {
          // hand the pre-request session snapshot to the session manager
          UserSessionManager.persistUserInfo(tokenBefore)
          BizError(resp.code, resp.msg)
        }
        else -> BizError(resp.code, resp.msg)
      }
    } catch (e: Exception) {
      e.toNetworkError()
    }
    if (pageSize == 1) {
      viewModel.refresher.onResult(result) { }
    }
    viewModel.loadCompleted.value = Unit
    if (result is Ok) {
      // The cast holds because a 0 code always wraps the data or a fresh
      // GemstoneRecordListWrapper.
      val resp = result.data as GemstoneRecordListWrapper
      viewModel.recordList.postValue(resp.list.list ?: emptyList())
      viewModel.balance.postValue(if (pageParams2 == PermissionMode.GEMSTONE) resp.gem else resp.crystal)
    }
  }
}
