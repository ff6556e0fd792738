/*
 * Loads one diary for the detail screen. With refresh, it first shows a stored local copy and
 * switches to that copy's remote id. It then loads remote data when an id is known, or posts an
 * empty list state otherwise. Stale results are dropped by comparing request ids and the signed-in
 * uid.
 */
package app.sync2

import app.constants.Constants
import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.diary.net2.NetDiaryItem
import emmo.diary.app.entity.db.Diary
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 数据加载逻辑（判断本地数据、决定是否调用网络）
 */
suspend fun loadDiary(diaryId: String, refresh: Boolean, diaryDetailViewModel: DiaryDetailViewModel, request: CommentRequest) {
    try {
        val currentUid = AppBootstrap.getCurrentUid()
        // Starts as diaryId, so without refresh the remote load uses the given id; a local copy
        // replaces it with that copy's remoteId.
        var remoteId = diaryId
        // 读取本地日记
        if (refresh) {
            val loadedDiary: Diary? = try {
                diaryDetailViewModel.loadLocalDiary(diaryId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Constants.cache.d("Diary detail local read failed: $e")
                // After a failed read, a blank id can't be fetched remotely, so it reports an
                // error and stops; otherwise it goes on without a local copy.
                if (diaryId.isBlank()) {
                    diaryDetailViewModel.networkError.postValue(true)
                    return
                }
                null
            }

            coroutineContext.ensureActive()
            // 请求已过期或账号已切换时放弃结果
            if (request.requestId != diaryDetailViewModel.currentRequest.requestId ||
                AppBootstrap.getCurrentUid() != currentUid
            ) {
                return
            }

            // 有本地
            if (loadedDiary != null) {
                val userInfo = UserSessionManager.currentUser
                val item = NetDiaryItem.fromDiary(loadedDiary, currentUid)
                item.liked = userInfo.likeStatus
                item.isVip = userInfo.isVip
                item.userName = userInfo.userName
                diaryDetailViewModel.state.postValue(item)
                // A null remoteId becomes empty, which skips the remote load below.
                remoteId = loadedDiary.remoteId ?: ""
            } else if (diaryDetailViewModel.loading > 0L) {
                // When there is no local copy and loading is above zero, it clears the shown item
                // and reports a network error instead of fetching.
                diaryDetailViewModel.state.postValue(null)
                diaryDetailViewModel.networkError.postValue(true)
                return
            }

            // Only an item already showing this diaryId is enriched; the result is posted only if
            // the request and uid are still current.
            val current = diaryDetailViewModel.state.value?.takeIf { it.id == diaryId }
            if (current != null) {
                val refreshed = diaryDetailViewModel.enrichDiaryItem(current, currentUid)
                if (request.requestId == diaryDetailViewModel.currentRequest.requestId &&
                    AppBootstrap.getCurrentUid() == currentUid
                ) {
                    diaryDetailViewModel.state.postValue(refreshed)
                }
            }
        }

        if (!remoteId.isBlank()) {
            coroutineScope {
                loadRemoteDiary(refresh, diaryDetailViewModel, remoteId, request)
            }
            return
        }
        diaryDetailViewModel.items.postValue(emptyList())
        diaryDetailViewModel.errorMsg.postValue(null)
        diaryDetailViewModel.count.postValue(0L)
        diaryDetailViewModel.canLoadMore.postValue(false)
        diaryDetailViewModel.loadingMore.postValue(false)
    } finally {
        // A newer request owns the indicators, so an outdated one leaves them unchanged.
        if (request.requestId == diaryDetailViewModel.currentRequest.requestId) {
            diaryDetailViewModel.showLoading.postValue(false)
            diaryDetailViewModel.showProgress.postValue(false)
        }
    }
}
