/*
 * Loads the month's per-day diary counts on the IO dispatcher and sets them on viewModel.liveData.
 * Any exception is only logged, leaving liveData as it was.
 */
package app.sync2

import app.content.Month
import app.constants.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDiaryCountSuspend(
  private val viewModel: DiaryPermissionViewModel,
  private val repo: Month
) {
  suspend fun run() {
    try {
      // 在 IO 线程加载日记数量数据
      val dayCounts = withContext(Dispatchers.IO) {
        repo.loadDiaryCountByDayMonthAsync()
      }
      viewModel.liveData.value = dayCounts
    } catch (e: Exception) {
      // 加载失败，记录日志
      Constants.cache.d(
        "加载日记数据失败: ${e.message}"
      )
    }
  }
}
