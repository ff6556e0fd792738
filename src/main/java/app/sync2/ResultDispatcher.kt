package app.sync2

import app.net.result.Wallet
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

/**
 * Loads the items and publishes them, or the error message, to the owner's live data.
 */
internal class ResultDispatcher(private val owner: GameRankViewModel) {
    /**
     * Success goes to errorLiveData and both failure kinds go to messageLiveData. An exception's
     * message may be null.
     */
    suspend fun run() {
        when (val result = this.owner.repository.fetchItems()) {
            is Ok -> this.owner.errorLiveData.value = result.data as Wallet?
            is BizError -> this.owner.messageLiveData.value = result.msg
            is ExceptionResult -> this.owner.messageLiveData.value = result.throwable.message
        }
    }
}
