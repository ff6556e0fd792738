/*
 * Loads a comment thread page by page and merges each page into the view model's list, starting
 * from the page number held in filterMode. Each page's result is dropped if page no longer equals
 * requestId. If selectedId is set, pages keep loading until that comment appears or no pages
 * remain. Failures end the loop, and onComplete runs however it ends.
 */
package app.sync2

import app.constants.Constants
import app.content.CommentRecord
import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.EmjCommentParams
import app.net.result.EmjCommentResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class CommentPageLoader(private val viewModel: MoodViewModel, private val requestId: Int, private val onComplete: () -> Unit, private val planetId: String) {
    suspend fun run() {
        try {
            // Only the Ok branch can go round again, when the selected comment is still missing
            // and more pages exist; every other path returns.
            loop@ while (true) {
                val selectedPageStartAt = viewModel.filterMode
                val token = UserSessionManager.currentUser.token
                val result: NetworkResult<*> = try {
                    val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).listCommentByEmmoIdForPage(EmjCommentParams(planetId, selectedPageStartAt))
                    if (response.code != 0) {
                        if (response.code == 1403 || response.code == 14033) {
                            // The token is the one read before the request, not one read after it.
                            UserSessionManager.persistUserInfo(token)
                        }
                        BizError(response.code, response.msg)
                    } else if (response.data == null) {
                        // A missing body is treated as an empty result, so the Ok branch always
                        // has a record list to read.
                        Ok(EmjCommentResult::class.java.newInstance(), response.msg)
                    } else {
                        Ok(response.data, response.msg)
                    }
                } catch (e: Exception) {
                    WorkManagerBase.toNetworkError(e)
                }
                // A result for a request that is no longer current is discarded; the finally block
                // then leaves isLoading alone.
                if (requestId != viewModel.page) return
                when (result) {
                    is Ok -> {
                        val commentList = (result.data as EmjCommentResult).commentList
                        // Page 1 replaces the list; later pages append to a copy of the current
                        // one.
                        val list: MutableList<CommentRecord> = if (selectedPageStartAt == 1) {
                            arrayListOf()
                        } else {
                            val current: List<CommentRecord> = viewModel.mutableCount.value as List<CommentRecord>? ?: emptyList<CommentRecord>()
                            current.toMutableList()
                        }
                        // seen.add returns false for ids already held, so repeats are dropped,
                        // even within one page: held ids [1,2] plus a page of [2,3,3] gives
                        // [1,2,3].
                        val seen = list.map { it.commentId }.toMutableSet()
                        list.addAll(commentList.records.filter { seen.add(it.commentId) })
                        viewModel.mutableCount.value = list
                        viewModel.repository.setHasResults(list.isEmpty())
                        // A negative total is published as 0.
                        viewModel.mutableError.value = if (commentList.total < 0) 0L else commentList.total
                        // The counter moves on before the selectedId check, so the next loop pass
                        // requests the following page.
                        viewModel.filterMode = selectedPageStartAt + 1
                        val query = viewModel.selectedId ?: return@run
                        if (list.any { it.commentId == query }) {
                            viewModel.selectedId = null
                            viewModel.mutableDetail.value = query
                            return@run
                        }
                        // For example, with pages = 3 and the comment missing from page 1, page 2
                        // is fetched. An empty page or the last page clears selectedId instead.
                        if (commentList.records.isNotEmpty() && selectedPageStartAt < commentList.pages) {
                            // selected comment not loaded yet: fetch the next page
                        } else {
                            viewModel.selectedId = null
                            return@run
                        }
                    }

                    is BizError -> {
                        // Only a failed first page reaches the repository; failures on later pages
                        // are only logged.
                        if (selectedPageStartAt == 1) {
                            viewModel.repository.setQuery(result.msg)
                        }
                        Constants.cache.v("获取表情详情评论失败: ${result.msg}")
                        return@run
                    }

                    is ExceptionResult -> {
                        if (selectedPageStartAt == 1) {
                            viewModel.repository.setQuery(null)
                        }
                        Constants.cache.v("获取表情详情评论异常: ${result.error.message}")
                        return@run
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        } finally {
            if (requestId == viewModel.page) {
                viewModel.isLoading = false
            }
            onComplete.invoke()
        }
    }
}
