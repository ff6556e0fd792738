package analytics

import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.GameRecordParams
import app.net.result.GameRecord
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.GameApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError

/** Sends finished game rounds to the game API. */
object GameScores {
    /** Saves [score] for [gameCode] under [session]; the session must still be the signed-in one when the answer arrives. */
    suspend fun submit(gameCode: String, score: Long, session: Session): NetworkResult<GameRecord> {
        val token = UserSessionManager.getCurrentUser().token
        return try {
            val response = ApiClient.retrofit.create(GameApi::class.java).saveRecord(GameRecordParams(gameCode, score), session)
            when (response.code) {
                0 -> Ok(response.data ?: GameRecord(gameCode = gameCode, score = score), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }
}
