/*
 * Requests permission mode "1" through the controller's repository and reports the outcome on its
 * LiveData. On Ok, a copy of the pal with mode "1" goes to loadingData and navigationData,
 * errorData becomes true and a refresh is requested. Failures put a message on dialogData.
 */
package app.sync2

import app.net.result.EMPal
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class EnablePermissionSuspend(
  private val viewModel: DiaryPermissionController,
  private val diary: EMPal
) {
  suspend fun run() {
    // Read before the call so that finally resets it whatever the result.
    val retryData1 = viewModel.retryData
    try {
      when (val result = viewModel.repository.fetchByQuery("1")) {
        is Ok -> {
          // 成功，更新权限模式并通知
          val result1 = diary.copy(mode = "1")
          viewModel.loadingData.value = result1
          viewModel.errorData.value = true
          viewModel.navigationData.value = result1
          viewModel.requestRefresh(true)
        }
        
        is BizError -> {
          viewModel.dialogData.value = result.msg ?: ""
        }
        
        is ExceptionResult -> {
          // 请求异常，显示错误信息
          viewModel.dialogData.value = result.exception.message ?: "Failed to enable permission"
        }
      }
    } finally {
      retryData1.value = false
    }
  }
}
