package app.sync2

import app.net.result.CurrencyType
import app.net.result.EMPal
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

private suspend fun fetchResultJob(
    viewModel: SettingsViewModel,
    request: CurrencyType,
) {
    val result = viewModel.cache.fetchByRequest(request)
    // postValue works from any thread. An exception without a message posts null.
    when (result) {
        is Ok<*> -> viewModel.loading.postValue(EMPal(skin = result.data as app.net.result.PalCosmetic))
        is BizError -> viewModel.errorMessage2.postValue(result.msg)
        is ExceptionResult -> viewModel.errorMessage2.postValue(result.exception.message)
    }
}
