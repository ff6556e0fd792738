/*
 * Loads a user's profile from the server as the PROFILE step of a load generation. When autoLoad
 * is set, no request is made. Otherwise getUser's response becomes Ok, BizError or a converted
 * network error, and on Ok the user is published to messageLive. The step then records a PROFILE
 * score of 1.0 for that generation.
 */
package app.sync2

import app.content.GetUserResult
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.GetUserParams
import app.phrase.ScoreCategory
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 从网络获取用户信息
 */
suspend fun CoroutineScope.fetchProfile(
    repo: StoreViewModel,
    pageId: String,
    generation: Long,
) {
    if (repo.autoLoad) {
        repo.updateScore(generation, ScoreCategory.PROFILE, 1.0)
        return
    }

     // The token is read before the request, so persistUserInfo receives the token the request was
     // made with.
     val token = UserSessionManager.currentUser.token
    val result = try {
        val api = ApiClient.createService(EmmoDiaryApi::class.java)
        val response = api.getUser(GetUserParams(pageId))
        if (response.code == 0) {
            // Null data is replaced by a reflectively built empty GetUserResult, so Ok never holds
            // null; the user inside it can still be null.
            Ok(response.data ?: GetUserResult::class.java.newInstance(), response.msg)
        } else {
            // Response codes 1403 and 14033 call persistUserInfo with the token read above before
            // the error is returned.
            if ( (response.code == 1403) || (response.code == 14033 )
                ) {
                UserSessionManager.persistUserInfo(token)
            }
            BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        WorkManagerBase.toNetworkError(e)
    }
    // The catch above also catches cancellation thrown by the request, so cancellation takes
    // effect here: a cancelled load neither publishes the user nor records the score.
    ensureActive()
    if (result is Ok) {
       val user = result.data?.user
        if (user != null) {
            repo.messageLive.value = user
        }
    }
    repo.updateScore(generation, ScoreCategory.PROFILE, 1.0)
}

/** The world load's profile request: [fetchProfile] for user [pageId] under load generation [generation]. */
class WorldRequestCoroutine(private val repo: StoreViewModel, private val pageId: String, private val generation: Long) {
    suspend fun run(scope: CoroutineScope) = scope.fetchProfile(repo, pageId, generation)
}
