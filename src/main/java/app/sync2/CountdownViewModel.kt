/*
 * Runs a timed load for the month on show and listens to a shared event stream for as long as the
 * view model lives. restartTimer, which initData and reload both call, does nothing until
 * monthMillis is set. It cancels any earlier timer job before launching a new TimedLoadingJob.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.media.EventChannelHolder
import app.ui2.EventHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CountdownViewModel : BillingViewModel() {
    val timerState: MutableLiveData<Boolean> = MutableLiveData(false)
    val enabledState: MutableLiveData<Boolean> = MutableLiveData(false)
    val eventState: MutableLiveData<Any?> = MutableLiveData()

    private var timerJob: Job? = null
    /** Start of the month on show, set once by the screen. */
    var monthMillis: Long? = null

    init {
        viewModelScope.launch { EventChannelHolder.events.collect(EventHandler(this@CountdownViewModel, 2)) }
    }

    fun restartTimer() {
        val endAt = monthMillis ?: return
        timerJob?.cancel()
        timerJob = viewModelScope.launch { TimedLoadingJob(this@CountdownViewModel, endAt).run() }
    }

    fun initData() = restartTimer()

    fun reload() = restartTimer()
}
