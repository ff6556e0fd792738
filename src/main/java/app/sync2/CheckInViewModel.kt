/*
 * Drives the check-in screen: daily tasks are loaded into dayList and shaped by buildWeekDays into
 * a Monday-to-Sunday strip plus an optional perfect-attendance card, while launchTask claims one
 * task. A successful claim posts a toast event and calls loadAll, which restarts every section
 * load. loadDayList and updateStatus share the two status holders, and updateStatus folds them
 * into the billingClient after each change. Refused claims go to navEvent and transport failures
 * go to postError.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.net.result.CheckInDay
import app.net.result.CheckInState
import app.net.result.ClaimStatus
import app.net.result.DailyTaskModel
import app.net.result.DailyTaskRewardModel
import app.net.result.Gem
import app.net.result.Gemstone
import app.net.result.Gift
import app.net.result.PalTemplate
import app.net.result.Wallet
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import app.net.params.BaseParams
import app.net.result.ActivityBannerModel
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.BizError
import emmo.diary.app.network.NetworkError
import app.net.params.TaskCodeParams
import app.net.result.CheckInClaimSuccess
import java.util.Calendar

class CheckInViewModel : BillingViewModel() {
    
    val dayList = MutableLiveData<List<DailyTaskModel>>(emptyList())
    val dayListPublic: MutableLiveData<List<DailyTaskModel>> = dayList

    /**
     * Tasks are keyed by taskCode, so a duplicated code keeps only its last entry. Weekday codes
     * missing from the list are skipped, which shifts later dayIndex values down.
     */
    fun buildWeekDays(list: List<DailyTaskModel>): MutableList<CheckInDay> {
        val map = list.associateBy { it.taskCode }
        val codes = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
        val weekdayTasks = codes.mapNotNull { map[it] }
        val perfect = map["perfect_attendance"]
        val today = Calendar.getInstance()
        val jsDay = today.get(Calendar.DAY_OF_WEEK)
        // Renumbers Calendar's Sunday-first 1..7 to Monday 1 through Sunday 7: Wednesday 4 becomes
        // 3, and Sunday 1 becomes 7.
        val todaySeq = if (jsDay == Calendar.SUNDAY) 7 else jsDay - 1
        val weekdayItems = weekdayTasks.mapIndexed { index, item ->
            val day = index + 1
            CheckInDay(
                dayIndex = day,
                title = item.name,
                rewards = ArrayList(item.resolveRewards().map { mapReward(it) }),
                state = when {
                    // Branch order matters. A completed task is TODAY_CLAIMED on today's slot and
                    // CLAIMED elsewhere. An uncompleted earlier day is MAKE_UP. Today, or a later
                    // UN_COLLECT day, is TODAY, and the rest are LOCKED. With todaySeq 3, an open
                    // day 2 is MAKE_UP.
                    ClaimStatus.fromCode(item.status) == ClaimStatus.COMPLETE && day == todaySeq -> CheckInState.TODAY_CLAIMED
                    ClaimStatus.fromCode(item.status) == ClaimStatus.COMPLETE   -> CheckInState.CLAIMED
                    day < todaySeq   -> CheckInState.MAKE_UP
                    ClaimStatus.fromCode(item.status) == ClaimStatus.UN_COLLECT || day == todaySeq -> CheckInState.TODAY
                    else -> CheckInState.LOCKED
                },
                taskCode = item.taskCode,
                isFullAttendance = false
            )
        }.toMutableList()
        // Added only when that task exists, as dayIndex 8 after a full week. It is offered as
        // TODAY only if seven weekday items were built and all are claimed, so one missing weekday
        // code keeps it LOCKED unless it is already COMPLETE.
        perfect?.let { item ->
            val allWeekdayDone = weekdayItems.size == 7 && weekdayItems.all {
                it.state == CheckInState.CLAIMED || it.state == CheckInState.TODAY_CLAIMED
            }
            weekdayItems.add(
                CheckInDay(
                    dayIndex = weekdayItems.size + 1,
                    title = item.name,
                    rewards = ArrayList(item.resolveRewards().map { mapReward(it) }),
                    state = when {
                        ClaimStatus.fromCode(item.status) == ClaimStatus.COMPLETE -> CheckInState.CLAIMED
                        allWeekdayDone && (ClaimStatus.fromCode(item.status) == ClaimStatus.UN_COLLECT || ClaimStatus.fromCode(item.status) == ClaimStatus.NORMAL) -> CheckInState.TODAY
                        else -> CheckInState.LOCKED
                    },
                    taskCode = item.taskCode,
                    isFullAttendance = true
                )
            )
        }
        return weekdayItems
    }
    // region claim state
    val claimState = MutableLiveData<List<CheckInDay>>(emptyList())

    val claimStatePublic: MutableLiveData<List<CheckInDay>> = claimState
    // endregion

    // region wallet
    val rewardState = MutableLiveData(Wallet(0))

    val rewardStatePublic = rewardState

    val likeCount = MutableLiveData<List<CheckInDay>>(emptyList())

    val likeCountPublic: MutableLiveData<List<CheckInDay>> = likeCount
    // endregion

    // region loading
    val isBusy = MutableLiveData(false)
    // endregion

    // region load status
    val attendanceStatus = SearchStateHolder()

    val rewardStatus = SearchStateHolder()
    // endregion

    // region pending
    val pendingRewards = MutableLiveData<Any>()
    // endregion

    // region event
    val toastEvent = MutableLiveData<Any>()
    val toastEventPublic = toastEvent

    val navEvent = MutableLiveData<Any>()
    val navEventPublic = navEvent
    // endregion

    fun updateStatus() {
        val states = listOf(
            attendanceStatus.state.value,
            rewardStatus.state.value
        )
        // Checked before errors: an idle or empty-item state in either holder clears the billing
        // selection and skips the rest.
        if (states.any { it == EmptyItem || it == IdleLoadState }) {
            billingClient.updateSelection(false)
            return
        }
        // The first error with a non-blank message supplies the query, or null when every error
        // message is blank.
        val violations = states.filterIsInstance<ErrorLoadState>()
        if (violations.isNotEmpty()) {
            val message = violations
                .firstOrNull { !it.message.isNullOrBlank() }
            billingClient.setQuery(message?.message)
            return
        }
        // True only when both holders are EmptyLoadState.
        val cards = states.all { it == EmptyLoadState }
        billingClient.setHasResults(cards)
    }

    fun launchTask(taskCode: String, dailyTasks: PalTemplate? = null, internalCall: Boolean = false, forcePoint: Boolean = true) {
        // dailyTasks becomes the reward shown in the success toast.
        viewModelScope.launch {
            reloadTask(taskCode, internalCall, forcePoint, dailyTasks)
        }
    }

    /**
     * Type "1" maps to Gemstone and "2" to Gift with no amount; every other value falls back to
     * Gem.
     */
    private fun mapReward(reward: DailyTaskRewardModel): PalTemplate = when {
        reward.rewardType == "1" -> Gemstone(amount = reward.amount, itemImageUrl = reward.itemImageUrl)
        reward.rewardType == "2" -> Gift(itemImageUrl = reward.itemImageUrl)
        else                       -> Gem(amount = reward.amount, itemImageUrl = reward.itemImageUrl)
    }

    // index chosen by the position of the status in ClaimStatus
    private fun stateToIndex(status: Int): Int = when (ClaimStatus.fromCode(status).ordinal) {
        // Swaps the first two ordinals and keeps the third; any later ordinal throws.
        0 -> 1
        1 -> 0
        2 -> 2
        else -> throw NoWhenBranchMatchedException()
    }

    private suspend fun loadDayList() {
        // The combined status is refreshed both before the request and after applyResponse, so the
        // billing client sees each step.
        attendanceStatus.updateSelection(false)
        updateStatus()
        val result = NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).listDailyTaskList(BaseParams()) }
        // Only success replaces dayList, with an empty list when data or list is null; on failure
        // the old days remain.
        if (result is Ok) dayList.value = result.data?.list.orEmpty()
        SearchStateHolder.applyResponse(attendanceStatus, result)
        updateStatus()
    }

    private suspend fun reloadTask(taskCode: String, internalCall: Boolean = false, forcePoint: Boolean = false, currentState: PalTemplate?) {
        isBusy.value = true
        val result = NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).claimTaskRewards(TaskCodeParams(taskCode)) }
        isBusy.value = false
        when (result) {
            is Ok -> {
                // Uses Gem(0) when no reward was passed and flags the perfect-attendance task;
                // loadAll then refreshes every section.
                toastEvent.value = CheckInClaimSuccess(currentState ?: Gem(0), taskCode == "perfect_attendance")
                loadAll()
            }
            // A refused claim: the day or task was already claimed.
            is BizError -> navEvent.value = result.msg
            is NetworkError -> postError(result.error.message)
        }
    }

    fun loadAll() {
        // Each load runs in a separate coroutine, so the loads don't wait on one another and may
        // finish in any order.
        viewModelScope.launch { loadBanners() }
        viewModelScope.launch { loadDayList() }
        viewModelScope.launch { loadPendingRewards() }
        viewModelScope.launch { loadClaimState() }
        viewModelScope.launch { loadRewardStatus() }
    }

    /** Activity banners shown above the task list. */
    val statePublic = MutableStateFlow<List<ActivityBannerModel>>(emptyList())

    private suspend fun loadBanners() = CategoryLoadTask(this).run()

    private suspend fun loadPendingRewards() {
    }

    private suspend fun loadClaimState() = fetchData()

    private suspend fun loadRewardStatus() = FetchDataCoroutine(this)()

}
