package app.sync2

import appcontext.AppContext
import bean.MoodResponse
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import request.MoodRequest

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
                MoodRequest(emmoId, type, count, text)
            )

            val resultLiveData = repository.submitResult
            if (result is Ok) {
                // The avatar from the response is stored before success is published.
                emoticonRepository.updateEmoticon(text, (result.data as MoodResponse).avatar)
                val data = result.data as MoodResponse
                resultLiveData.value = ResultState(isSuccess = true, data = data)
                // The next page is loaded only after a successful submit.
                repository.loadNextPage()
            } else if (result is BizError) {
                resultLiveData.value = ResultState(
                    isSuccess = false,
                    errorMsg = result.msg?.takeIf { !it.isBlank() }
                        ?: AppContext.application.getString(2131953381)
                )
            } else {
                resultLiveData.value = ResultState(
                    isSuccess = false,
                    errorMsg = AppContext.application.getString(2131953381)
                )
            }
        } finally {
            // Cleared even when the request or the cast throws, so a later submit is not blocked.
            repository.isSubmitting = false
        }
    }
}
