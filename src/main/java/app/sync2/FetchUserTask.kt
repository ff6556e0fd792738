/*
 * Fetches a user profile with the given token and passes the user to onSuccess or an error message
 * to onError. Server codes become Ok or BizError, thrown exceptions become a network error, and
 * each outcome is logged before its callback runs.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.activity.callback.EditProfileAction
import app.content.GetUserResult
import app.diary.media.UserSessionManager
import app.net.params.GetUserParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import app.holder.AppLogger

class FetchUserTask(
    val token: String,
    val onSuccess: EditProfileAction,
    val onError: EditProfileAction
) {
    suspend fun run() {
        val params = GetUserParams(token)
        // This is the session's token, separate from the token parameter sent in the request; it
        // is given to persistUserInfo on codes 1403 or 14033.
        val accessToken = UserSessionManager.currentUser.token
        val result = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            when (val response = api.getUser(params)) {
                else -> {
                    val code = response.code
                    when (code) {
                        // Code 0 without data becomes a reflectively created GetUserResult instead
                        // of a failure.
                        0 -> response.data?.let { data -> Ok(data, response.msg) } ?: Ok(GetUserResult::class.java.newInstance(), response.msg)
                        1403, 14033 -> {
                            UserSessionManager.persistUserInfo(accessToken)
                            BizError(code, response.msg)
                        }
                        else -> BizError(code, response.msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

        when (result) {
            is Ok<*> -> {
                val user = (result.data as GetUserResult?)?.user
                // A successful response that carries no user goes to onError, not onSuccess.
                if (user != null) {
                    AppLogger.v("获取用户数据成功: ${user.userName}")
                    onSuccess.invoke(user)
                } else {
                    AppLogger.v("获取用户数据失败: 用户数据为空")
                    onError.invoke("用户数据为空")
                }
            }
            is BizError -> {
                AppLogger.v("获取用户数据失败: ${result.msg}")
                onError.invoke(result.msg)
            }
            is ExceptionResult -> {
                AppLogger.v("获取用户数据异常: ${result.exception.message}")
                // The exception message may be null and is passed on unchanged.
                onError.invoke(result.exception.message)
            }
        }
    }
}
