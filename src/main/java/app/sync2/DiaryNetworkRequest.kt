/*
 * Sends one user-link request and turns the response into a NetworkResult. Mode "1" removes the
 * link for param, and any other mode adds it. On codes 1403 or 14033, the token read before the
 * call goes to persistUserInfo. Any Exception thrown is converted by toNetworkError.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import app.diary.media.UserSessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class DiaryNetworkRequest(
  private val mode: String,
  private val param: String
) {
  suspend fun run(): NetworkResult<*> {
    // session snapshot taken before the request
    val tokenBefore = UserSessionManager.currentUser.token
    return try {
      val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
      val resp = if (mode == "1") {
        api.removeUserLink(UserLinkParams(0, param))
      } else {
        api.addUserLink(UserLinkParams(1, param))
      }
      when (resp.code) {
        // A null data payload still yields Ok, carrying a new EmptyResult.
        0 -> Ok(resp.data ?: EmptyResult(), resp.msg)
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
  }
}
