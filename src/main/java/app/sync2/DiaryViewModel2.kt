package app.sync2

import emmo.diary.app.model.Diary_
import analytics.DiaryNetworkService
import androidx.lifecycle.MutableLiveData
import app.AppBootstrap
import app.base.BillingViewModel
import app.diary.media.AppConfig
import app.diary.media.NoticeRouter
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class DiaryViewModel2 : BillingViewModel() {

  val resultLiveData = MutableLiveData<Any?>()

  val events = DailyTaskRunner()
  val refreshTrigger = DiaryNetworkService()

  val isPermitted = MutableLiveData<Boolean?>()
  val diaryState = MutableLiveData<Diary?>()

  val diaryStateAlias = diaryState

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
      AppGlobal.getMyBox().boxForDiary().query()
        .between(
          Diary_.dateDay,
          dayRange.first,
          dayRange.second
        ).build().count()
    }
    // Login is checked again because it may change during the query.
    return if (diaryCount >= limit && !AppBootstrap.isLoggedIn()) limit else null
  }
}
