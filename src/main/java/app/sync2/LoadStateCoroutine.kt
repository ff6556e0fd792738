/*
 * Fetches details from the view model's repository and posts them: an Ok payload, cast to Wallet,
 * goes to rankLiveData; a BizError or exception message goes to messageLiveData.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class LoadStateCoroutine(private val viewModel: GameRankViewModel) {
    suspend operator fun invoke() {
        when (val result = viewModel.repository.fetchDetails()) {
            is Ok -> viewModel.rankLiveData.postValue(result.data as app.net.result.Wallet?)
            is BizError -> viewModel.messageLiveData.postValue(result.msg)
            is ExceptionResult -> viewModel.messageLiveData.postValue(result.error.message)
        }
    }
}
