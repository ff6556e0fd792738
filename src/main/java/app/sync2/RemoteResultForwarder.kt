/*
 * Fetches emoticon items from the source's API and posts them to its success LiveData, or posts
 * the business message or exception message to its error LiveData. postValue allows this to run
 * off the main thread.
 */
package app.sync2

import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal class RemoteResultForwarder(
    private val source: EmjPackItem
) {
    suspend fun forward() {
        val result: NetworkResult<List<EmoticonItemResult>> =
            source.api.fetch()
        when (result) {
            is Ok -> source.successLive.postValue(result.data)
            is BizError -> source.errorLive.postValue(result.msg)
            is ExceptionResult -> source.errorLive.postValue(result.exception.message)
        }
    }
}
