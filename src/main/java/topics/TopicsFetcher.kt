/*
 * Fetches topics from TopicsManager as a suspend call and converts them into Topics. Subclasses
 * shape the request by overriding buildRequest. The default ignores the TopicsRequest and sends a
 * request from an empty builder.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint

import kotlinx.coroutines.suspendCancellableCoroutine

import outcome.ResultCallback

abstract class TopicsFetcher(
    val mTopicsManager: TopicsManager
) {

    @SuppressLint("NewApi")
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest = GetTopicsRequest.Builder()
        .build()

    @SuppressLint("NewApi")
    open suspend fun fetchTopics(request: TopicsRequest): Topics {
        // ResultCallback bridges the callback-based getTopics into this coroutine, and the inline
        // executor runs the result delivery on whichever thread the manager dispatches it from.
        val getTopicsResponse = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            mTopicsManager.getTopics(
                buildRequest(request),
                { it.run() },
                ResultCallback(continuation)
            )
        }
        // Each returned topic becomes a TopicData holding its taxonomy version, model version and
        // topic id, in the response's order.
        return Topics(getTopicsResponse.topics
            .map { topicInfo ->
                TopicData(
                    topicInfo.taxonomyVersion,
                    topicInfo.modelVersion,
                    topicInfo.topicId
                )
            })
    }
}
