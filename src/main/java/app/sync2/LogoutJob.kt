/*
 * Sends one logout request and logs its outcome to Constants.cache, then clears the view model's
 * state and calls the callback. The local cleanup runs whatever the result, so a failed or errored
 * request still ends in a local logout.
 */
package app.sync2

import app.constants.Constants
import app.net.params.LogoutParams
import app.net.result.EmptyResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class LogoutJob(
    private val viewModel: DiaryStubViewModel,
    private val callback: () -> Unit
) {

    private suspend fun performLogout(): NetworkResult<EmptyResult> {
        val params = LogoutParams()
        return NetworkResult.create {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            api.logout(params)
        }
    }

    suspend fun run() {
        // 调用 logout 接口一次
        val result = performLogout()

        when (result) {
            is Ok -> Constants.cache.v("退出登录成功")
            is BizError -> Constants.cache.v("退出登录失败: ${result.msg}")
            is ExceptionResult -> Constants.cache.v("退出登录异常: ${result.exception.message}")
        }
        // State is cleared before the callback runs, so the callback sees the cleared state.
        viewModel.clearState()

        callback.invoke()
    }
}
