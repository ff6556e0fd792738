/*
 * Holds the calendar screen's state as LiveData: selected year and month, day content, a loaded
 * flag, a busy flag and a diary count. On creation it selects the current calendar year and starts
 * a diary count task on the IO dispatcher. setYear acts only when the year changes: it resets the
 * billing client and then calls loadYearData. loadYearData cancels the previous load and save
 * jobs, marks busy and launches a DiaryLoadTask. The companion reloads the selected year, or the
 * calendar year when none is selected.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CalendarViewModel2 : BillingViewModel() {
    private val mutableYear = MutableLiveData<Int?>()
    val year: LiveData<Int?> = mutableYear
    val mutableMonth = MutableLiveData<Int?>()
    val month: LiveData<Int?> = mutableMonth
    val mutableDays = MutableLiveData<PlanetContent?>()
    val days: LiveData<PlanetContent?> = mutableDays
    val mutableLoaded = MutableLiveData<Boolean?>()
    val loaded: LiveData<Boolean?> = mutableLoaded
    val mutableBusy = MutableLiveData<Boolean?>()
    val busy: LiveData<Boolean?> = mutableBusy
    val mutableDiaryCount = MutableLiveData<Long?>()
    val diaryCount: LiveData<Long?> = mutableDiaryCount
    private var loadJob: Job? = null
    var saveJob: Job? = null
    /**
     * Read once at construction, so it keeps the year the view model was created in.
     */
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    init {
        mutableYear.value = currentYear
        viewModelScope.launch(Dispatchers.IO) { CountDiariesTask(this@CalendarViewModel2).run() }
    }

    /** Switches to [year] and reloads its data when it differs from the selected one. */
    fun setYear(year: Int) {
        // This local shadows the property and holds the selected year, not the calendar year.
        val currentYear = mutableYear.value
        if (currentYear == null || year != currentYear) {
            billingClient.reset()
            mutableYear.value = year
            loadYearData(year)
        }
    }

    /** Cancels the running jobs and starts loading the data for [year]. */
    fun loadYearData(year: Int) {
        // Both jobs are cancelled first so older work is stopped before the new year's load
        // starts.
        loadJob?.cancel(null)
        saveJob?.cancel(null)
        billingClient.updateSelection(false)
        mutableBusy.value = true
        loadJob = viewModelScope.launch(Dispatchers.IO) { DiaryLoadTask(year, this@CalendarViewModel2)() }
    }

    fun updateDiaryCount(count: Long) {
        mutableDiaryCount.value = count
    }

    companion object {
        fun reloadYear(calendarVm: CalendarViewModel2) {
            // With no year selected in 2025, this reloads 2025.
            val year = calendarVm.mutableYear.value ?: Calendar.getInstance().get(Calendar.YEAR)
            calendarVm.loadYearData(year)
        }

        /** Loads the planets (diaries) of the selected year, or of this year when none is selected. */
        fun getCurrentYearTags(calendarVm: CalendarViewModel2) = reloadYear(calendarVm)
    }
}
