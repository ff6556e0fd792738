/*
 * Calls the rebind-phone endpoint and wraps the reply as a NetworkResult. Code 0 gives Ok, with an
 * empty User built by reflection when data is null. Other codes give BizError, and an exception
 * becomes an error result.
 */
package app.sync2

import app.content.User
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.PhoneBindParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal suspend fun requestCoroutine(phone: String, password: String): NetworkResult<User> {
    val token = UserSessionManager.currentUser.token
    return try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val response = api.rebindPhone(PhoneBindParams(phone, password))
        if (response.code == 0) {
            response.data?.let { Ok(it, response.msg) } ?: Ok(User::class.java.newInstance(), response.msg)
        } else {
            // For codes 1403 and 14033, the token read before the call goes to persistUserInfo
            // before the BizError is returned.
            if (response.code == 1403 || response.code == 14033) {
                UserSessionManager.persistUserInfo(token)
            }
            BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        WorkManagerBase.toErrorResult(e)
    }
}
