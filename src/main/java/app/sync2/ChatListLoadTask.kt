/*
 * Fetches the daily task list from the API and puts the visible tasks, sorted, into the
 * CheckInViewModel, or puts an error message there. The response code is first turned into an Ok,
 * BizError or ExceptionResult value, and a single when block then updates the view model from that
 * value. The work is bracketed by two calls each to updateStatus and to isBusy, true at the start
 * and false at the end. claimState is cleared first, so it holds a message only when this load
 * fails.
 */
package app.sync2

import app.codec.SpanStartComparator
import app.diary.media.UserSessionManager
import app.net.result.DailyTaskModelWrapper
import app.model.TaskStatus
import app.request.DailyTaskParams
import app.support.ResultMapper
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class ChatListLoadTask(
    private val viewModel: CheckInViewModel
) {
    suspend operator fun invoke() {
        viewModel.attendanceStatus.startLoading(false)
        CheckInViewModel.updateStatus(viewModel)
        viewModel.isBusy.value = true
        viewModel.claimState.value = null
        // Captured before the request so persistUserInfo uses the token that was current at call
        // time.
        val token = UserSessionManager.currentUser.token
        val result = try {
            val api = ApiClient.retrofit.create(
                EmmoDiaryApi::class.java
            )
            val innerResult = api.getDailyTasks(DailyTaskParams())
            val code = innerResult.code
            if (code == 0) {
                // When data is null, a wrapper built through its no-argument constructor stands in
                // for it, so the Ok branch always has an object to read tasks from.
                Ok(
                    innerResult.data ?: DailyTaskModelWrapper::class.java.newInstance(),
                    innerResult.message
                )
            } else if (code != 1403 && code != 14033) {
                BizError(code, innerResult.message)
            } else {
                // these codes go through the session manager before the error is reported
                UserSessionManager.persistUserInfo(token)
                BizError(innerResult.code, innerResult.message)
            }
        } catch (e: Exception) {
            // Any exception from building the API or making the call becomes a result through
            // ResultMapper, so the when block below sees it as one of its cases.
            ResultMapper.fromException(e)
        }
        when (result) {
            is Ok -> {
                // The cast relies on the Ok built above always holding a DailyTaskModelWrapper.
                val tasks = (result.data as DailyTaskModelWrapper).tasks
                // pal chat and friend chat tasks in NORMAL status are left out
                val filtered = tasks.filter { task ->
                    task.code != "pal_chat_3"
                            && task.code != "pal_chat_10"
                            && task.code != "pal_chat_20"
                            || TaskStatus.fromValue(task.status) != TaskStatus.NORMAL
                }
                // For example, a "friend_chat" task in NORMAL status fails both sides of the
                // condition and is dropped, while the same task in any other status is kept.
                val filteredTasks = filtered.filter { task ->
                    task.code != "friend_chat"
                            || TaskStatus.fromValue(task.status) != TaskStatus.NORMAL
                }
                // Sorts the remaining tasks with a SpanStartComparator built from the view model
                // and 2 before they are published.
                viewModel.dayList.value = r9.p_2.l1(
                    SpanStartComparator(
                        viewModel,
                        2
                    ),
                    filteredTasks
                )
                // showContent is told whether the filtered list is empty, so a response whose
                // tasks were all filtered out is reported as empty.
                viewModel.attendanceStatus.showContent(filteredTasks.isEmpty())
            }
            is BizError -> {
                viewModel.attendanceStatus.showError(result.message)
                viewModel.claimState.value = result.message
            }
            is ExceptionResult -> {
                // The status view gets no message here, while claimState still gets the
                // exception's message.
                viewModel.attendanceStatus.showError(null)
                viewModel.claimState.value = result.exception.message
            }
        }
        CheckInViewModel.updateStatus(viewModel)
        viewModel.isBusy.value = false
    }
}
