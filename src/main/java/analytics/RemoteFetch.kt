/*
 * Sends a game score to the remote game API and turns the reply into a NetworkResult: Ok for code
 * 0, BizError for any other code, or a network error when the call throws. The session token is
 * read before the request, and for codes 1403 and 14033 user info is persisted with that token.
 * Each Ok result adds one to PageOptions.successCount.
 */
package analytics

import app.content.BaseEntity
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.GameRecordParams
import app.net.result.GameRecord
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.GameApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun saveGameRecord(
    gameCode: String,
    score: Long,
    session: Session
): NetworkResult<*> {
    val sessionToken: String? = UserSessionManager.currentUser.token
    val result: NetworkResult<*> = try {
        val gameApi = ApiClient.retrofit.create(GameApi::class.java)
        val params = GameRecordParams(gameCode, score)
        val entity: BaseEntity<*> = gameApi.saveRecord(params, session)
        val code = entity.code
        when {
            // A null data field is replaced by a newly constructed GameRecord, so Ok is never
            // built with null data.
            code == 0 -> Ok(entity.data ?: GameRecord::class.java.newInstance(), entity.msg)
            code == 1403 || code == 14033 -> {
                UserSessionManager.persistUserInfo(sessionToken)
                BizError(code, entity.msg)
            }
            else -> BizError(code, entity.msg)
        }
    } catch (e: Exception) {
        WorkManagerBase.toNetworkError(e)
    }

    if (result is Ok) {
        PageOptions.successCount.value = PageOptions.successCount.value + 1L
    }
    return result
}
