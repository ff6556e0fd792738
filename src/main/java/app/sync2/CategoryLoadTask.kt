/*
 * Fetches the activity list, maps the response to Ok, BizError or an exception result, and
 * publishes a filtered, sorted list to the owner's statePublic; every failure publishes an empty
 * list.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.BaseParams
import app.net.result.ActivityBannerModel
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Coroutine boundary for fetching and sorting banner activities.
 *
 * Lists banner activities, then filters out entries with blank banner URLs
 * and sorts them by descending time stamp.
 */
class CategoryLoadTask(private val owner: CheckInViewModel) {

    suspend fun run() {
        // A missing token becomes an empty string; fetch uses it only for codes 1403 and 14033.
        val result = fetch(UserSessionManager.currentUser.token.orEmpty())

        val posted = when (result) {
            is Ok<*> -> {
                val ads = result.data as List<ActivityBannerModel>
                // Blank banner URLs are dropped and the rest are ordered by sort, largest first,
                // so sorts 3, 9, 5 become 9, 5, 3.
                ads.filter { !it.bannerUrl.isBlank() }
                    .sortedByDescending { it.sort }
            }
            is BizError -> emptyList()
            is ExceptionResult -> emptyList()
        }

        owner.statePublic.value = posted
    }

    private suspend fun fetch(token: String): NetworkResult<*> {
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val entity = api.getActivitiesList(BaseParams())
            when (entity.code) {
                // A null data field becomes an empty list, so run then publishes an empty list.
                0 -> Ok(entity.data ?: emptyList<Any?>(), entity.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(entity.code, entity.msg)
                }
                else -> BizError(entity.code, entity.msg)
            }
        } catch (e: Exception) {
            // Any exception becomes an error result instead of escaping run.
            WorkManagerBase.toNetworkError(e)
        }
    }
}
