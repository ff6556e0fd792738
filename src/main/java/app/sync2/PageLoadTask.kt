/*
 * Fetches one page of the linked emmo list and merges the resolved records into the view model's
 * liveData. The first page also resets the selection and sends the result to billingClient. After
 * a success, hasMore and step are updated for the next request. The finally block runs on every
 * path, thrown exceptions included: it clears finishing and tells callback whether this page was
 * loaded.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.diary.media.UserSessionManager
import app.net.result.EmmoOrDiaryListResult
import app.net.params.EmmoFriendListParams
import app.util2.AppUtils
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import app.content.AssetRef
import java.util.ArrayList

class PageLoadTask(
    private val page: Int,
    private val viewModel: PagedLoadViewModel,
    private val callback: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        // Set to 1 only at the end of the Ok branch, and the finally block turns it into the flag
        // passed to callback.
        var loaded = 0
        try {
            val firstPage = page == 1
            if (firstPage) {
                viewModel.billingClient.updateSelection(false)
            }
            // Read before the request, so persistUserInfo gets the token that was current when the
            // call started.
            val token = UserSessionManager.currentUser.token
            val result = try {
                val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val response = api.listLinkEmmo(EmmoFriendListParams(page.toString()))
                val code = response.code
                if (code == 0) {
                    Ok(
                        response.data ?: EmmoOrDiaryListResult::class.java.newInstance(),
                        response.msg
                    )
                } else if (code != 1403 && code != 14033) {
                    BizError(
                        code,
                        response.msg
                    )
                } else {
                    // these codes go through the session manager before the error is reported
                    UserSessionManager.persistUserInfo(token)
                    BizError(
                        response.code,
                        response.msg
                    )
                }
            } catch (e: Exception) {
                // Failures thrown by the request become a result through toNetworkError and take
                // the error path below.
                e.toNetworkError()
            }
            // Only page 1 reports to billingClient, so loading a later page leaves its state as it
            // is.
            if (firstPage) {
                viewModel.billingClient.handleResponse(
                    result,
                    SwitchFunction(12)
                )
            }
            when (result) {
                is Ok -> {
                    val response = (result.data as EmmoOrDiaryListResult).emmoList
                    // Page 1 starts from an empty list and replaces what is shown. Later pages
                    // start from a copy of the current value, or from an empty list when that
                    // value is null.
                    val items = if (page == 1) {
                        ArrayList<AssetRef>()
                    } else {
                        ArrayList(viewModel.liveData.value ?: emptyList())
                    }
                    val subItemsList = ArrayList<AssetRef>()
                    for (item in response.records) {
                        // Records for which resolveRecord returns null are left out.
                        val subItem = item.resolveRecord()
                        if (subItem != null) {
                            subItemsList.add(subItem)
                        }
                    }
                    AppUtils.addUniqueItems(items, subItemsList)

                    // page count first, then the total, else a full page of 20
                    viewModel.hasMore = !response.records.isEmpty() && if (response.pages != null) {
                        page < response.pages
                    } else if (response.total > 0) {
                        // For example, with pages null and total 45, page 2 gives 40 < 45, so more
                        // pages remain, while page 3 gives 60 < 45, which is false. An empty
                        // records list makes hasMore false before any of these checks.
                        page * 20L < response.total.toLong()
                    } else {
                        response.records.size >= 20
                    }
                    // The next page number is stored only after a successful load, so a failed
                    // page is requested again.
                    viewModel.step = page + 1
                    viewModel.liveData.value = items
                    loaded = 1
                }
                is BizError -> {
                    viewModel.onError(result.msg)
                }
                is ExceptionResult -> {
                    viewModel.onError(result.exception.message)
                }
            }
        } finally {
            // Runs even when a step above throws, so finishing is always cleared and callback
            // always runs.
            viewModel.finishing = false
            callback.invoke(loaded != 0)
        }
    }
}
