/*
 * Submits a purchase of count items of one type for emmoId through the category view model's
 * emoticon repository, then publishes a PalStoreBuyResult to submitResult. On success it stores
 * the bought items and then reloads. A BizError uses its message unless that message is blank, and
 * any other result uses the app's fallback string. isSubmitting is cleared in every case, even if
 * the request throws.
 */
package app.sync2

import app.AppBootstrap
import app.net.params.WorldItemBuyParams
import app.net.result.PWPlacedItemListWrapper
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import emmo.diary.app.R

class SubmitEmoticonRequestTask(
    private val emmoId: String,
    private val type: String,
    private val count: Int,
    private val text: String,
    private val repository: CategoryViewModel
) {

    suspend fun run() {
        val emoticonRepository = repository.emoticonRepository
        try {
            val result = emoticonRepository.sendRequest(
                WorldItemBuyParams(type, emmoId, count)
            )

            val resultLiveData = repository.submitResult
            if (result is Ok) {
                // The bought items from the response are stored before success is published.
                emoticonRepository.updatePurchases(null, (result.data as PWPlacedItemListWrapper).list)
                val data = result.data as PWPlacedItemListWrapper
                resultLiveData.value = PalStoreBuyResult(success = true, listWrapper = data)
                // The wallet and the first page are reloaded only after a successful submit.
                repository.loadNextPage()
            } else if (result is BizError) {
                resultLiveData.value = PalStoreBuyResult(
                    success = false,
                    errorMessage = result.msg?.takeIf { !it.isBlank() }
                        ?: AppBootstrap.application.getString(R.string.submit_emoticon_request_task_error_msg)
                )
            } else {
                resultLiveData.value = PalStoreBuyResult(
                    success = false,
                    errorMessage = AppBootstrap.application.getString(R.string.submit_emoticon_request_task_error_msg)
                )
            }
        } finally {
            // Runs even when sendRequest throws, so a failed call does not leave the submit flag
            // set.
            repository.isSubmitting = false
        }
    }
}
