/*
 * Loads the friend list and returns the reply as a NetworkResult without unwrapping it further.
 * Code 0 yields Ok with the data, or with a reflectively built FriendListResult when data is null.
 * Codes 1403 and 14033 first persist user info, then yield BizError like every other code. Any
 * thrown Exception becomes the result of toNetworkError.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.FriendListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

private suspend fun fetchResultContinuation(): NetworkResult<*> {
    val token = UserSessionManager.currentUser.token
	return try {
		val baseResponse = ApiClient.retrofit.create(EmmoDiaryApi::class.java).listFriend(BaseParams())
		when {
			baseResponse.code == 0 -> {
				val data = baseResponse.data
				if (data == null) {
					Ok(FriendListResult::class.java.newInstance(), baseResponse.msg)
				} else {
					Ok(data, baseResponse.msg)
				}
			}

			baseResponse.code == 1403 || baseResponse.code == 14033 -> {
				UserSessionManager.persistUserInfo(token)
                BizError(baseResponse.code, baseResponse.msg)
			}

			else -> {
				BizError(baseResponse.code, baseResponse.msg)
			}
		}
	} catch (e: Exception) {
		e.toNetworkError()
	}
}
