/*
 * Fetches details and then items, publishing each Ok payload as a Wallet. If both succeed,
 * hasResults is cleared. Otherwise the query is set to the first BizError message, or to null.
 * hasStarted is reset even if a fetch throws.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import app.net.result.Wallet

suspend fun GameRankViewModel.syncResult() {
    try {
        val lastResult = repository.fetchDetails()
        val result = repository.fetchItems()
        if (lastResult is Ok) {
            rankLiveData.value = lastResult.data as Wallet
        }
        if (result is Ok) {
            errorLiveData.value = result.data as Wallet
        }
        // For example, details Ok and items BizError("x") gives setQuery("x"). If neither result
        // is Ok or BizError, the query is set to null.
        if (lastResult is Ok && result is Ok) {
            request.setHasResults(false)
        } else {
           if (lastResult is BizError) {
               request.setQuery(lastResult.msg)
            } else {
               if (result is BizError) {
                   request.setQuery(result.msg)
               } else {
                   request.setQuery(null)
                }
            }
        }
    } finally {
        hasStarted = false
    }
}
