/*
 * Requests the user's liked emmo list for owner.version. It merges resolved records into
 * owner.mutableState without repeating ids, then increments version on Ok. At version 1 the list
 * restarts empty and searchState is updated before and after the request. Errors leave both the
 * list and the version unchanged.
 */
package app.sync2

import app.content.AssetRef
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EmmoListParams
import app.net.result.EmmoOrDiaryListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.sync2.StatusViewModel4 as LikeViewModel

class TagLoadTask(
    private val owner: LikeViewModel,
    private val onFinished: () -> Unit
) {

    suspend fun run() {
        // Captured before the request because version is incremented later in this method.
        val wasEmpty = owner.version == 1

        if (wasEmpty) {
            // With selected=false this yields EmptyItem unless the state is already ReadyState.
            owner.searchState.updateSelection(false)
        }

        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<*> = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val request = EmmoListParams(owner.version, null)
            val response = api.listUserLikeEmmo(request)

            if (response.code == 0) {
                Ok(
                    response.data ?: EmmoOrDiaryListResult(),
                    response.msg
                )
            } else if (response.code == 1403 || response.code == 14033) {
                // these codes go through the session manager before the error is returned
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            } else {
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }

        if (wasEmpty) {
            owner.searchState.handleResponse(result, SwitchFunction(15))
        }

        when (result) {
            is Ok -> {
                val newList: MutableList<AssetRef> =
                    if (owner.version == 1) ArrayList()
                    else (owner.mutableState.value ?: ArrayList<AssetRef>()) as MutableList<AssetRef>

                val items = (result.data as EmmoOrDiaryListResult).emmoList.items

                // append only records whose id is not in the list yet
                loop@ for (record in items) {
                    // Records that resolve to null are skipped.
                    val asset = record.resolveRecord() ?: continue@loop
                    var exists = false
                    // The scan also covers assets added from this response. For example, existing
                    // ids [1,2] plus items [2,3,3] give [1,2,3].
                    for (element in newList) {
                        if (element.id == asset.id) {
                            exists = true
                        }
                    }
                    if (!exists) newList.add(asset)
                }

                owner.mutableState.value = newList as List<AssetRef>
                // Advances only on Ok, so a failed load retries the same version.
                owner.version++
            }
            is BizError -> { }
            is ExceptionResult -> { }
        }

        // Called after Ok and error results alike.
        onFinished.invoke()
    }
}
