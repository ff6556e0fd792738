package app.sync2

import analytics.DailyTaskRunner
import app.db.schema.DiaryTable
import analytics.DiaryNetworkService
import app.sync.SyncQueueManager
import widget.WidgetUpdater
import androidx.lifecycle.MutableLiveData
import app.AppBootstrap
import app.base.BillingViewModel
import app.diary.media.AppConfig
import app.diary.media.DiaryUtils
import app.diary.media.NoticeRouter
import app.diary.media.createUserStore
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import app.db.schema.DiaryQueries
import app.diary.media.UserSessionManager
import kotlinx.coroutines.withContext

class DiaryViewModel2 : BillingViewModel() {

  val resultLiveData = MutableLiveData<Any?>()

  val events = DailyTaskRunner
  val repository = DiaryNetworkService()

  val isPermitted = MutableLiveData<Boolean?>()
  /** The user's sticker store groups for the editor's sticker tabs (ResultFetcher). */
  val stickerGroups = MutableLiveData<List<app.net.result.StickerStoreGroup>>()
  val diaryState = MutableLiveData<Diary?>()

  val diaryStateAlias = diaryState

  /** The editor was opened on a draft: a diary with no local id (0) but a uuid (see the editor's initData2). */
  val isFromDraft: Boolean get() = diaryState.value.let { it != null && it.id == 0L && !it.uuid.isNullOrEmpty() }

  var diaryPermission = AppBootstrap.getInt2("set_diary_permission", 0)

  var isLoading = false

  val progressLiveData = MutableLiveData(0.0)
  val ratioLiveData = MutableLiveData(0.0)

  var selectedDate: String? = null

  var job: Job? = null

  /**
   * Returns the daily limit when a guest is creating a new diary on a full day, else null. With a
   * limit of 3 and 3 diaries that day, it returns 3.
   */
  suspend fun checkDiaryLimit(dayMills: Long): Int? {
    if (AppBootstrap.isLoggedIn()) return null
    val currentDiary = diaryState.value
    if ((currentDiary?.id ?: 0L) > 0L) return null
    val limit = AppConfig.dayMaxDiary
    val dayRange = NoticeRouter.dayRangeOf(dayMills)
    val diaryCount = withContext(Dispatchers.IO) {
      DiaryQueries.getDiaryBox().query()
        .between(
          DiaryTable.dateColumn,
          dayRange.first,
          dayRange.second
        ).build().count()
    }
    // Login is checked again because it may change during the query.
    return if (diaryCount >= limit && !AppBootstrap.isLoggedIn()) limit else null
  }

  /** Id of a saved diary dated on the same day as [dayMills], or null when that day has none. */
  suspend fun findDiaryIdByDate(dayMills: Long): Long? {
    val dayRange = NoticeRouter.dayRangeOf(dayMills)
    return withContext(Dispatchers.IO) {
      DiaryQueries.getDiaryBox().query()
        .between(DiaryTable.dateColumn, dayRange.first, dayRange.second)
        .build().findFirst()?.id
    }
  }

  val latitude = MutableLiveData<Double?>()
  val longitude = MutableLiveData<Double?>()

  var palJob: Job? = null
  var palId: String? = null

  /** Publishes the pal world of [palId] to [resultLiveData]. */
  suspend fun loadPalResult(palId: String) = coroutineScope { checkFeatureJob(palId, this@DiaryViewModel2) }

  suspend fun reloadResult() = ResultFetcher(this).fetch()

  suspend fun resumeAutoSave() = DiaryInitializer(this).init()

  /** Stores the diary handed over on exit (null, discarded, stores nothing); either way the user's draft is dropped, as in finishDraftJob. */
  suspend fun saveDiary(diary: Diary?) {
    withContext(Dispatchers.IO) {
      if (diary != null) {
        // A diary written from the draft gets its own uuid; the draft's is the user's id.
        if (isFromDraft) diary.uuid = java.util.UUID.randomUUID().toString()
        val isNew = diary.id <= 0L
        DiaryQueries.save(diary)
        // Counted for the rate prompt, queued for the cloud and drawn on the widgets after the save, as the editor's other save path (DiarySaveCoroutine2) does.
        DiaryUtils.countReviewPrompt(isNew)
        SyncQueueManager.enqueue(diary.id)
        SyncQueueManager.trigger()
        WidgetUpdater.scheduleUpdate(AppBootstrap.getApplication())
      }
      synchronized(NoticeRouter) { NoticeRouter.createUserStore().deleteByUuid(AppBootstrap.currentUserId()) }
    }
  }

  /** Unlocks advanced editing for a member session, else once the rewarded ad shown over the editor has given its reward. */
  suspend fun requestEditingUnlock(): Boolean = withContext(Dispatchers.IO) {
    UserSessionManager.isLoggedIn() && UserSessionManager.getCurrentUser().isVip == "1"
  } || kotlinx.coroutines.suspendCancellableCoroutine { done ->
    var rewarded = false
    val editor = app.diary.media.DiaryUtils.getTopActivity() ?: return@suspendCancellableCoroutine done.resumeWith(Result.success(false))
    // Shown, failed, reward, then complete (after a failure too): the unlock holds once the reward came.
    ads.nativead.AdHelper.showFullscreenAd(editor, {}, {}, { rewarded = true }, { done.resumeWith(Result.success(rewarded)) })
  }
}
