/*
 * Loads one page of items linked to linkUserId and merges them into items. A generation snapshot
 * from the caller makes stale responses skip all updates. Only page 1 touches the loading state,
 * and nextPage advances only after a successful page.
 */
package app.sync2

import app.content.AssetRef
import app.diary.media.UserSessionManager
import app.net.result.EmmoOrDiaryListResult
import app.net.params.ListEmmoByUserIdParams
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult

/** 单页加载：取 token → 请求 → 更新列表，结束时回调 onFinished。 */
internal suspend fun LinkedEmmoListViewModel.itemSyncTask(
    page: Int,
    snapshot: Int,
    onFinished: () -> Unit,
) {
    // 首页开始前重置加载状态。
    if (page == 1) loading.endLoading(false)
    val currentToken = UserSessionManager.currentUser.token
    val networkResult = try {
        val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val response = service.listEmmoByUserId(
            ListEmmoByUserIdParams(linkUserId, page, pageSize),
        )

        if (response.code == 0) {
            // A null data field becomes an empty instance made by reflection, so success never
            // carries null.
            val data = response.data ?: EmmoOrDiaryListResult::class.java.newInstance()
            Ok(data, response.msg)
        } else if (response.code == 1403 || response.code == 14033) {
            // For codes 1403 or 14033, the token read before the request is persisted, but the
            // result is still a BizError.
            UserSessionManager.persistUserInfo(currentToken)
            BizError(response.code, response.msg)
        } else {
            BizError(response.code, response.msg)
        }
    } catch (e: Exception) {
        // Exceptions become an error result instead of escaping, so onFinished still runs.
        e.toNetworkError()
    }

    // 过期的请求不再更新界面，只回调结束。
    if (snapshot != generation) {
        onFinished()
        return
    }
    if (page == 1) loading.handleResult(networkResult, ::onLoadError)

    when (networkResult) {
        is Ok -> {
            // Page 1 starts empty and replaces the old items, while later pages append. For
            // example, existing a,b plus incoming b,c gives a,b,c.
            val resultItems = if (page == 1) arrayListOf<AssetRef>()
            else items.value ?: arrayListOf()

            // 按 id 去重，已有的条目不重复添加。
            networkResult.value.content.emmoList.forEach { record ->
                record.resolveRecord()?.let { asset ->
                    if (resultItems.none { it.id == asset.id }) {
                        resultItems.add(asset)
                    }
                }
            }
            items.postValue(resultItems)
            nextPage = page + 1
        }
        is BizError, is ExceptionResult -> Unit
    }
    onFinished()
}
