/*
 * Loads one page of notice messages for the current category and merges the records into items.
 * Responses for a session or load generation that is no longer current are dropped before any
 * state changes. syncState, items and the empty or error views are updated, then onUiUpdated and
 * refreshSource run, in that order.
 */
package app.sync2

import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.MessageListParams
import app.net.result.MessageRecord
import app.net.result.NoticeListResult
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.EmmoApplication
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

internal suspend fun DiaryListViewModel2.fetchEntriesTask(session3: Session, generation: Int, pageSize: Int, keep: Boolean, onUiUpdated: () -> Unit) {
    val token = UserSessionManager.user.token
    val result = try {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        val params = MessageListParams(category.type, pageSize)
        val resp = api.listNoticeMessages(params, session3)
        if (resp.code == 0) {
            // Null data becomes an empty NoticeListResult, so the casts below never meet null.
            Ok(resp.data ?: NoticeListResult::class.java.newInstance(), resp.msg)
        } else if (resp.code == 1403 || resp.code == 14033) {
            UserSessionManager.persistUserInfo(token)
            BizError(resp.code, resp.msg)
        } else BizError(resp.code, resp.msg)
    } catch (e: Exception) {
        e.toNetworkError()
    }

    val result3 = result
    // Drop the response if the session or the load it belongs to is no longer current
    if (session3 != UserSessionManager.currentSession()) return
    if (generation != loadGeneration) return
    // hasData is true only for an Ok with a non-null records list. An Ok with null records, or any
    // failure, counts as no data and leaves loadCount unchanged.
    val hasRecords = result3 is Ok && (result3.data as NoticeListResult).noticeList?.records != null
    syncState.loading = false
    syncState.hasData = hasRecords
    if (hasRecords) {
        syncState.loadCount += 1L
    }
    when (result3) {
        is Ok -> {
            val noticeList = (result3.data as NoticeListResult).noticeList
            val notices = noticeList?.records
            // A missing list or records list is an error. The empty view shows only if nothing is
            // displayed yet, but the message is always shown.
            if (noticeList == null || notices == null) {
                val message = EmmoApplication.getApplication().getString(2131952831)
                if (items.value.isEmpty()) {
                    itemsState.showEmpty(message)
                }
                showError(message)
            } else {
                pageIndex = pageSize
                hasMore = pageIndex < noticeList.total
                // In the merge below, new records come first, so distinctBy keeps a fresh record
                // over an older one with the same key. Records with empty content or a deleted key
                // are dropped, and read keys are marked read again.
                val base = if (keep) emptyList() else items.value
                items.value = (notices + base)
                    .filter { it.content.isNotEmpty() && it.key() !in items.deletedKeys }
                    .distinctBy { it.key() }
                    .map { if (it.key() in items.readKeys) MessageRecord.markRead(it) else it }
                updateEmptyState()
            }
        }
        is BizError -> {
            // A failure replaces the list with an error view only when it is empty, so items
            // already loaded stay visible.
            if (items.value.isEmpty()) itemsState.showError(result3) { }
            showError(result3.msg ?: EmmoApplication.getApplication().getString(2131952832))
        }
        is ExceptionResult -> {
            if (items.value.isEmpty()) itemsState.showError(result3) { }
            showError(EmmoApplication.getApplication().getString(2131952832))
        }
    }
    onUiUpdated.invoke()
    refreshSource()
}
