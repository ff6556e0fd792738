package app.sync2

import analytics.StatsHolder
import app.AppBootstrap
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.MessageCategory
import app.net.params.MessageReadAllParams
import app.net.result.Activity2
import app.net.result.MessageUnreadCounts
import app.support.NetworkResults
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

class ActivitySyncTask(
  private val request: Session,
  private val owner: DiaryListViewModel2,
  private val timestamp: Long,
  private val ids: Set<*>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The token is captured before the request, so a logout targets the session that made the
    // call.
    val token = UserSessionManager.account.token
    val result: NetworkResult<*> = try {
      val body = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        .markAllNoticeRead(MessageReadAllParams(owner.category.code), request)
      when (body.code) {
        0 -> Ok(body.data ?: Activity2::class.java.newInstance(), body.msg)
        1403, 14033 -> {
          UserSessionManager.onLogout(token)
          BizError(body.code, body.msg)
        }

        else -> BizError(body.code, body.msg)
      }
    } catch (e: Exception) {
      NetworkResults.fromException(e)
    }
    // If the user changed while the request was in flight, the whole result is discarded,
    // including sync state.
    if (request != UserSessionManager.currentUser()) return
    val listViewModel = owner
    val sync = listViewModel.syncState
    val t = timestamp
    val ok = result is Ok
    // dirty is cleared on every outcome, but version advances only on success.
    sync.dirty = false
    if (ok) {
      sync.version = t
    }
    when (result) {
      is Ok -> {
        listViewModel.unreadTracker.markRead(ids)
        listViewModel.reloadList()
        val category = listViewModel.category
        StatsHolder.statsSource += 1L
        val counts = StatsHolder.currentCounts()
        // The published counts are rebuilt for the category that was just marked read.
        StatsHolder.statsLiveData.value = when (category) {
          MessageCategory.Notice -> MessageUnreadCounts.copyDefaults(counts, 3)
          MessageCategory.Chat -> MessageUnreadCounts.copyDefaults(counts, 5)
          MessageCategory.Like -> MessageUnreadCounts.copyDefaults(counts, 6)
        }
        listViewModel.refreshUnreadState()
        StatsHolder.sync()
      }

      is BizError -> {
        // The generic string is used when the server gives no message. Exceptions always use it.
        listViewModel.showError(result.msg ?: AppBootstrap.application.getString(2131952832))
      }

      is ExceptionResult -> {
        listViewModel.showError(AppBootstrap.application.getString(2131952832))
      }
    }
  }
}
