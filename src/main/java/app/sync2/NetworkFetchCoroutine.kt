/*
 * Submits a user action request built from 1 and the user's id as text, then maps the reply code
 * to an Ok, a BizError or a failure built from a thrown exception.
 */
package app.sync2

import app.net.result.EmptyResult
import app.error.Failures
import app.content.User
import app.request.UserActionRequest
import app.session.SessionManager
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok

class NetworkFetchCoroutine(
   private val user: User,
) {
   suspend operator fun invoke(): Any {
      // The token is read before the request, so on an auth code the session expired is the one
      // the request was sent with.
      val token = SessionManager.user.token
      return try {
         val r = ApiClient.retrofit.create(EmmoDiaryApi::class.java).submitUserAction(UserActionRequest(1, "" + user.id))
         when (r.code) {
            0 -> Ok(r.data ?: EmptyResult::class.java.newInstance(), r.message)
            // Auth error codes: hand the token to the session manager
            1403,
            14033 -> {
               SessionManager.expireSession(token)
               BizError(r.code, r.message)
            }

            else -> BizError(r.code, r.message)
         }
      } catch (e: Exception) {
         Failures.fromException(e)
      }
   }
}
