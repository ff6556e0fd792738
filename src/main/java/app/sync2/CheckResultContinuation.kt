/*
 * Fetches the first-recharge reward status and reduces it to true when claimed is 1, false when 0,
 * and null for any other value, any business error or any caught exception. Code 0 with null data
 * is replaced by a reflectively built instance, so claimed then holds that instance's default.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.FirstRechargeRewardStatus
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

internal suspend fun checkResultContinuation(): Boolean? {
    val token = UserSessionManager.currentUser.token
	val result =
		try {
			val baseResponse = ApiClient.retrofit.create(EmmoDiaryApi::class.java).getFirstRechargeRewardStatus(BaseParams())
			when {
				baseResponse.code == 0 -> {
					val data = baseResponse.data
					if (data == null) {
						Ok(app.net.result.FirstRechargeRewardStatus::class.java.newInstance(), baseResponse.msg)
					} else {
						Ok(data, baseResponse.msg)
					}
				}

				// Persists user info with the token read before the call was made.
				baseResponse.code == 1403 || baseResponse.code == 14033 -> {
					UserSessionManager.persistUserInfo(token)
					BizError(baseResponse.code, baseResponse.msg)
				}

				else -> BizError(baseResponse.code, baseResponse.msg)
			}
		} catch (e: Exception) {
			e.toNetworkError()
		}
	return when {
		result !is Ok -> null
		result.data.claimed == 0 -> false
		result.data.claimed == 1 -> true
		else -> null
	}
}
