/*
 * Loads one page of author search results for the keyword held by a LetterSearchViewModel and
 * merges it into the model's list. An empty keyword resets the view and publishes an empty list
 * without sending a request. Otherwise, page 1 turns off the view selection and replaces the list,
 * while later pages append to it. The reply is mapped to Ok, BizError or a network error, and the
 * results are dropped if the keyword changed while the request was running. onComplete runs on
 * every path except that dropped one.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import android.util.Log
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.params.SearchUserParams
import app.net.result.NewUserListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

suspend fun searchAuthorsSuspend(
    viewModel: LetterSearchViewModel,
    onComplete: () -> Unit
) {

    if( viewModel.keyword.isEmpty() ){
        viewModel.view.reset()
        viewModel.mutableResults.value = ArrayList()
        onComplete()
        return
    }

    val keyword = viewModel.keyword
    val isFirstPage = viewModel.page == 1

    if (isFirstPage) {
        viewModel.view.updateSelection(false)
    }

    val networkResult: NetworkResult<*>

    val token  = UserSessionManager.currentUser.token
    val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
    networkResult = try {
        val response = api.searchSimilarList(
            SearchUserParams(
                current = viewModel.page,
                size = 20,
                userName = viewModel.keyword
            )
        )
        when (response.code) {
            0 -> {
                val apiResult = response.data
                if (apiResult == null) {
                    Ok(NewUserListResult::class.java.newInstance(), response.msg)
                } else {
                    Ok(apiResult,response.msg)
                }
            }
            1403, 14033 -> {
                UserSessionManager.persistUserInfo(token)
                BizError(response.code, response.msg)
            }
            else -> {
                BizError(response.code, response.msg)
            }
        }
    } catch (e: Exception) {
        e.toNetworkError()
    }

    // 检查关键词是否已更改，避免竞态条件
    if (viewModel.keyword != keyword) {
        // Returning here skips onComplete and leaves letters, results and page unchanged for the
        // newer search.
        return
    }

    // 处理结果
    if (isFirstPage) {
        viewModel.view.handleResponse(networkResult) { (it as NewUserListResult).userList.users.isNullOrEmpty() }
    }

    when (networkResult) {
        is Ok -> {
            // A null users list counts as an empty page, so page still advances.
            val newLetters = (networkResult.data as NewUserListResult).userList.users ?: emptyList()

            if (viewModel.page == 1) {
                viewModel.letters.clear()
            }

            viewModel.letters.addAll(newLetters)
            Log.d("WorldSearchAuthor", "API success, records=${newLetters.size}, setting _userList.value")
            // A copy is published, so later changes to letters do not change the published value.
            viewModel.mutableResults.value = viewModel.letters.toList()
            Log.d("WorldSearchAuthor", "_userList.value set, users=${viewModel.letters.size}")
            viewModel.page++
        }

        is BizError -> {

            Constants.cache.v("搜索作者失败: ${networkResult.msg}")
        }

        is ExceptionResult -> {

            Constants.cache.v("搜索作者异常: ${networkResult.exception.message}")
        }
    }

    onComplete()
}
