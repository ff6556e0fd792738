/*
 * Asks the server to remove the link to the given user, sending 0 and the user's id as a string.
 * It maps the reply to Ok, to BizError, or to an exception result.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.content.User
import app.media.util.WorkManagerBase
import app.net.params.UserLinkParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

private suspend fun FetchSearchJob(user: User): Any? {
    // The token is read before the call, so the expired-session branch persists the token that the
    // request ran under.
    val token = UserSessionManager.currentUser.token
    return try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val entity = api.removeUserLink(UserLinkParams(0, user.userId.toString()))
        if (entity.code == 0) {
            val data = entity.data
            // A zero code with a null data field still returns Ok, with a reflectively created
            // EmptyResult in place of the missing payload.
            if (data == null) Ok(EmptyResult::class.java.newInstance(), entity.msg)
            else Ok(data, entity.msg)
        } else if (entity.code == 1403 || entity.code == 14033) {
            // Expired session: clear it before reporting the error
            UserSessionManager.persistUserInfo(token)
            BizError(entity.code, entity.msg)
        } else {
            BizError(entity.code, entity.msg)
        }
    } catch (e: Exception) {
        // Exceptions are converted into a result value here and are not rethrown to the caller.
        WorkManagerBase.fromException(e)
    }
}
