/*
 * Fetches the flower list, converts the response to Ok, BizError or an exception result, and
 * applies it to the owning view model. Success fills items and diaries and marks hasLoaded. Either
 * failure sets a query on billingClient and sets codeSent. run clears countingDown in a finally
 * block, so it is cleared even when fetching or handling throws.
 */
package app.sync2

import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.result.FlowerListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

/**
 * Coroutine boundary for fetching the flower list.
 *
 * Lists the user's flower plants, posts the filtered items and the entry whose
 * userId matches the active local account. Updates loading/error state on the
 * owning ViewModel.
 */
class EntryLoadTask(private val owner: VerificationViewModel) {

    suspend fun run() {
        try {
            val result = fetch()
            handle(result)
        } finally {
            owner.countingDown.setValue(false)
        }
    }

    private suspend fun fetch(): NetworkResult<*> {
        // Read before the request so the same value goes to persistUserInfo on codes 1403 and
        // 14033.
        val token = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val entity = api.listFlower()
            when (entity.code) {
                0 -> Ok(entity.data ?: FlowerListResult(), entity.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(entity.code, entity.msg)
                }
                else -> BizError(entity.code, entity.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    private fun handle(result: NetworkResult<*>) {
        when (result) {
            is Ok<*> -> {
                val flowers = (result.data as FlowerListResult).list
                owner.billingClient.setHasResults(flowers.isEmpty())
                owner.hasLoaded = true

                // Blank ids are dropped, and repeated ids keep only their first entry, so ids a,
                // blank, a, b yield a and b.
                owner.items.setValue(
                    flowers
                        .filter { !it.id.isBlank() }
                        .distinctBy { it.id }
                        .map { it.toFlowerModel() }
                )

                // Reads back the list just set and posts the first entry whose userId equals the
                // current uid; with no match, diaries keeps its old value.
                owner.items.value?.let { cached ->
                    cached.firstOrNull { it.userId == AppBootstrap.getCurrentUid() }
                        ?.let { owner.diaries.setValue(it) }
                }
            }
            is BizError -> {
                owner.billingClient.setQuery(result.msg)
                owner.codeSent.setValue(true)
            }
            is ExceptionResult -> {
                // Unlike a business error, an exception result sets the query to null.
                owner.billingClient.setQuery(null)
                owner.codeSent.setValue(true)
            }
        }
    }
}
