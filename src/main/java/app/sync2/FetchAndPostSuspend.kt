package app.sync2

import app.diary.draft.DiaryRepository
import emmo.diary.app.network.Ok
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

suspend fun fetchAndPost(
    repository: DiaryRepository,
    query: String,
    output: MutableLiveData<Any?>,
) {
    // Any non-Ok result is posted as null.
    output.value =
        when (val response = repository.fetchItemContent(query)) {
            is Ok -> response.data
            else -> null
        }
}

/** Loads the text kept on placed item [itemId] and posts it (null when the request fails) to [StoreViewModel.itemContentLive]. */
fun FetchAndPostSuspend(viewModel: StoreViewModel, itemId: String): suspend CoroutineScope.() -> Unit = {
    val response = viewModel.buffer.fetchItemContent(itemId)
    viewModel.itemContentLive.value = if (response is Ok<*>) response.data else null
}
