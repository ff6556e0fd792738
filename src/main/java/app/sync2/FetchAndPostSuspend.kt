package app.sync2

import emmo.diary.app.network.Ok
import androidx.lifecycle.MutableLiveData

suspend fun fetchAndPost(
    repository: AppRepository,
    query: String,
    output: MutableLiveData<Any?>,
) {
    // Any non-Ok result is posted as null.
    output.value =
        when (val response = repository.load(query)) {
            is Ok -> response.data
            else -> null
        }
}
