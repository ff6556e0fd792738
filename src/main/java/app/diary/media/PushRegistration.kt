package app.diary.media

import app.media.util.WorkManagerBase
import app.net.params.PushRegistrationParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal suspend fun pushRegistration(binding: PushBinding): NetworkResult<*> {
    val elements = binding.session
    val figure = PushRegistrationParams(elements.userId, binding.registrationId)
    // Read before the request, so codes 1403 and 14033 pass on the token that was sent.
    val expectedToken = elements.token
    return try {
        val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).modifyPushSwitch(figure, elements)
        val figure2 = response.code
        val message = response.msg
        // Code 0 is success; missing data becomes an EmptyResult.
        if (figure2 == 0) {
            response.data?.let { Ok(it, message) } ?: Ok(EmptyResult(), message)
        } else if (figure2 == 1403 || figure2 == 14033) {
            UserSessionManager.persistUserInfo(expectedToken)
            BizError(response.code, response.msg)
        } else {
            BizError(figure2, message)
        }
    } catch (exception: Exception) {
        // Exceptions become a network error instead of propagating.
        WorkManagerBase.toNetworkError(exception)
    }
}
