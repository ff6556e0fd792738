/*
 * Performs one emailLogin call with appContext and emmoId and turns the reply into a
 * NetworkResult. Code 0 gives Ok carrying the response data, code 1403 or 14033 stores the session
 * token and gives BizError, any other code gives BizError with that code, and any exception thrown
 * inside the try becomes the result of ResultUtils.fromException instead of propagating.
 */
package app.sync2

import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import model.BaseResponse
import app.content.User
import app.net.params.EmailLoginParams
import app.diary.media.UserSessionManager
import util.ResultUtils

class FetchItemRequest(
    val appContext: String,
    val emmoId: String
) : suspend () -> NetworkResult<*> {

    override suspend fun invoke(): NetworkResult<*> {
        // The token is read before the request, so a 1403/14033 reply persists the token that was
        // current when the call started.
        val token: String? =
            UserSessionManager.currentUser.token
        return try {
            // A new service proxy is built from the shared Retrofit instance on every call.
            val apiService: EmmoDiaryApi =
                ApiClient.retrofit.create(
                    EmmoDiaryApi::class.java
                )
            val baseResponse: BaseResponse<User> =
                apiService.emailLogin(
                    EmailLoginParams(
                        appContext,
                        emmoId
                    )
                )

            when (val code: Int = baseResponse.code) {
                0 -> {
                    val userInfo: User? = baseResponse.data
                    if (userInfo == null) {
                        // A success without data still yields Ok, carrying a User built by its
                        // no-argument constructor; if that construction throws, the catch below
                        // turns it into an error result.
                        Ok(
                            User::class.java.newInstance(),
                            baseResponse.msg
                        )
                    } else {
                        Ok(
                            userInfo,
                            baseResponse.msg
                        )
                    }
                }

                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(
                        token
                    )
                    BizError(
                        baseResponse.code,
                        baseResponse.msg
                    )
                }

                else -> BizError(
                    code,
                    baseResponse.msg
                )
            }
        } catch (e: Exception) {
            ResultUtils.fromException(e)
        }
    }
}
