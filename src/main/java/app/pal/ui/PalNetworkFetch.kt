/*
 * Fetches world info and turns the response into a network result. Code 0 becomes Ok, any other
 * code becomes BizError, and an exception from the call or the mapping becomes a network error.
 */
package app.pal.ui

import app.diary.media.UserSessionManager
import app.net.params.UserWorldParams
import app.net.result.PWWorld
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.toNetworkError

// 远程拉取用户世界数据；会话失效码（1403/14033）时先处理会话再返回错误。
class PalNetworkFetch {
    suspend fun fetch(): Any {
        // The token is read before the request, so handling of 1403/14033 persists the token
        // captured before the call.
        val token = UserSessionManager.currentUser.token
        val world = try {
            ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWorldInfo(UserWorldParams(null))
        } catch (e: Exception) {
            return e.toNetworkError()
        }
        return try {
            if (world.code == 0) {
                // A null data field is replaced by a new PWWorld created by reflection, so Ok
                // never carries null data.
                Ok(world.data ?: PWWorld::class.java.newInstance(), world.msg)
            } else if (world.code in setOf(1403, 14033)) {
                UserSessionManager.persistUserInfo(token)
                BizError(world.code, world.msg)
            } else BizError(world.code, world.msg)
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }
}
