/*
 * Shows loading, sends enableSetting when settings.flag is "1" and disableSetting otherwise, then
 * on a non-null response flips the flag and calls onDone before hiding loading.
 */
package app.world.flower

import app.content.User
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi

internal suspend fun SettingToggler(viewModel: ShareCardViewModel, settings: User, onDone: () -> Unit) {
    viewModel.showLoading()
    val response = if (settings.flag == "1") {
        viewModel.executeRequest {
            ApiClient.retrofit.b(EmmoDiaryApi::class.java).enableSetting(settings)
        }
    } else {
        viewModel.executeRequest {
            ApiClient.retrofit.b(EmmoDiaryApi::class.java).disableSetting(settings)
        }
    }
    // A null response leaves the flag unchanged and skips onDone, but loading is still hidden.
    if (response != null) {
        if (settings.flag == "1") {
            settings.flag = "0"
        } else {
            settings.flag = "1"
        }
        onDone()
    }
    viewModel.hideLoading()
}
