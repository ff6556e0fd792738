/*
 * Changes the Topics API request by mode. Mode 1 builds a request carrying the caller's
 * shouldRecordObservation flag, and any other mode uses the base class's default request.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint

class ObservingTopicsFetcher(
    manager: TopicsManager,
    private val mode: Int
) : TopicsFetcher(manager) {

    @SuppressLint("NewApi")
    override fun buildRequest(request: TopicsRequest): GetTopicsRequest = when (mode) {
        1 -> GetTopicsRequest.Builder()
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
        else -> super.buildRequest(request)
    }
}
