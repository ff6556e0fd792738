package app.clock

import app.diary.media.UserSessionManager
import app.net.params.SetPalConfigParams
import app.net.result.EMPal
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class WallClock : Clock {
    override fun currentMillis(): Long {
        // These are epoch milliseconds and can jump when the device time changes, so they suit
        // timestamps but not interval measurement.
        return System.currentTimeMillis()
    }

    suspend fun fetchCommand(params: SetPalConfigParams): NetworkResult<*> {
        val user = UserSessionManager
        // The token is captured before the call suspends, so an error code persists the user who made
        // the request.
        val token = user.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val res = api.setPalConfig(params)
            if (res.code == 0){
                return Ok(res.data ?: EMPal(), res.msg)
            }else{
                // For codes 1403 and 14033 the user info is persisted before the error is returned
                if (res.code == 1403 || res.code == 14033){
                    user.persistUserInfo(token)
                }
                BizError(res.code, res.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }
}
