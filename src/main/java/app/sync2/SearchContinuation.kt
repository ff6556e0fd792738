/*
 * Runs one page of an EMMO keyword search for SearchViewModel2 and merges it into the accumulated
 * results. An empty keyword clears results and resets billingClient without sending a request.
 * Otherwise the response is mapped to Ok, BizError or a network error. It is then dropped if the
 * keyword changed meanwhile, reported to billingClient on the first page, and finally logged on
 * failure or appended to items on success. onFinished runs on every path except the stale one.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.constants.Constants
import app.diary.media.UserSessionManager
import app.net.params.SearchEmmoParams
import app.net.result.EmmoListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

internal suspend fun SearchViewModel2.searchContinuation(onFinished: () -> Unit) {
	if (keyword.isEmpty()) {
		billingClient.reset()
		results.value = mutableListOf<Any>()
		onFinished.invoke()
		return
	}
	// Snapshot compared after the request returns, to detect a newer search.
	val request = keyword
	val isFirstPage = page == 1
	if (isFirstPage) {
		billingClient.updateSelection(false)
	}
	val token = UserSessionManager.currentUser.token
	val result =
		try {
			val baseResponse = ApiClient.retrofit.create(EmmoDiaryApi::class.java).searchEmmo(
				app.net.params.SearchEmmoParams(page, keyword)
			)
			when {
				baseResponse.code == 0 -> {
					val data = baseResponse.data
					if (data == null) {
						Ok(app.net.result.EmmoListResult::class.java.newInstance(), baseResponse.msg)
					} else {
						Ok(data, baseResponse.msg)
					}
				}

				baseResponse.code == 1403 || baseResponse.code == 14033 -> {
					UserSessionManager.persistUserInfo(token)
					BizError(baseResponse.code, baseResponse.msg)
				}

				else -> BizError(baseResponse.code, baseResponse.msg)
			}
		} catch (e: Exception) {
			e.toNetworkError()
		}
	// A newer search replaced this one while the request was running.
	if (keyword != request) return
	if (isFirstPage) {
		// The lambda tells billingClient whether the first page came back empty.
		billingClient.handleResponse(result) { (it as EmmoListResult).emmoList.records.isEmpty() }
	}
	when (result) {
		is BizError -> Constants.cache.log("搜索 EMMO 失败: ${result.msg}")
		is ExceptionResult -> Constants.cache.log("搜索 EMMO 异常: ${result.exception.message}")
		is Ok -> {
			val list = result.data.emmoList.records
			if (page == 1) {
				items.clear()
			}
			items.addAll(list)
			results.value = items.toList()
			// Only success advances page, so a failed page is requested again on the next call.
			page++
		}
	}
	onFinished.invoke()
}
