/*
 * Fetches the flower-shape list for one type and stores the outcome in the given LiveData as a
 * FlowerCatalogState. The response is first turned into a NetworkResult (Ok, BizError or
 * ExceptionResult). That result then becomes either filtered items or a failed state.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.diary.media.UserSessionManager
import emmo.diary.app.network.toNetworkError
import app.net.params.FlowerShapeListParams
import app.net.result.FlowerShapeListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun loadItems(
    state: MutableLiveData<FlowerCatalogState>,
    type: Int,
) {
    // Read before the request, so the 1403/14033 branch hands this same token to persistUserInfo.
    val token = UserSessionManager.currentUser.token
    val result: NetworkResult<FlowerShapeListResult> =
        try {
            val response =
                ApiClient.retrofit.create(EmmoDiaryApi::class.java).listFlowerShape(
                    FlowerShapeListParams(
                        type,
                    ),
                )
            when (response.code) {
                // A success with null data still yields Ok, using an instance built through the
                // no-arg constructor; if that construction throws, the catch below reports it.
                0 -> Ok(response.data ?: FlowerShapeListResult::class.java.newInstance(), response.msg)

                // These codes hand the current token to the session manager before the error is reported
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

    val next =
        when (result) {
            is Ok -> {
                // Keeps entries with status "0", a non-blank image URL and a type string equal to
                // the requested type, ordered by sort. For example, type 2 keeps only items whose
                // type is "2".
                val top =
                    result.data.list.filter { item ->
                        item.status == "0" && item.imageUrl.isNotBlank() && item.type == type.toString()
                    }.sortedBy { it.sort }
                FlowerCatalogState(items = top)
            }

            is BizError ->
                FlowerCatalogState(failed = true)

            is ExceptionResult ->
                FlowerCatalogState(failed = true)
        }

    state.value = next
}
