/*
 * Loads one page of liked items for the current query, merges it into the view model's list and
 * advances the page index. On the first page it also resets billingClient before the request and
 * passes it the result afterwards.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.net.params.ListLikeEmmoByUserIdParams
import app.net.result.EmmoOrDiaryListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase

class LoadListCoroutine(
    private val viewModel: StateViewModel2,
    private val onDone: () -> Unit,
) {
    suspend operator fun invoke() {
        // Taken before the request so the billingClient calls before and after it agree on whether
        // this is the first page.
        val firstPage = viewModel.pageIndex == 1
        if (firstPage) viewModel.billingClient.updateSelection(false)

        val token = UserSessionManager.currentUser.token
        val result: NetworkResult<EmmoOrDiaryListResult> =
            try {
                val response =
                    ApiClient.retrofit.create(EmmoDiaryApi::class.java).listFriendLikeEmmo(
                        ListLikeEmmoByUserIdParams(
                            viewModel.query,
                            viewModel.pageIndex,
                        ),
                    )
                when (val code = response.code) {
                    0 -> Ok(response.data ?: EmmoOrDiaryListResult::class.java.newInstance(), response.msg)
                    // 1403 / 14033: hand the token read before the call to the session manager first
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(code, response.msg)
                    }
                    else -> BizError(code, response.msg)
                }
            } catch (e: Exception) {
                WorkManagerBase.toNetworkError(e)
            }

        if (firstPage) viewModel.billingClient.handleResponse(result, SwitchFunction(21))

        when (result) {
            is Ok -> {
                // Page 1 starts a new list; later pages append to the current list object, which
                // is then set back.
                val list = if (viewModel.pageIndex == 1) mutableListOf() else viewModel.mutableTitle.value ?: mutableListOf()

                result.data.emmoList.items.forEach { item ->
                    item.resolveRecord()?.let { new ->
                        if (list.none { it.id == new.id }) list.add(new)
                    }
                }

                viewModel.mutableTitle.value = list
                // Advanced only on success, so a failed page is requested again with the same
                // index next time.
                viewModel.pageIndex++
            }

            is BizError, is ExceptionResult -> { }
        }
        // Called for every outcome, including errors.
        onDone.invoke()
    }
}
