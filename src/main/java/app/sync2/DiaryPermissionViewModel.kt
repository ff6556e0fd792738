package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.content.Month
import emmo.diary.app.entity.db.Diary

/** A month page's diaries, by day of month. */
class DiaryPermissionViewModel : BillingViewModel() {
    val liveData = MutableLiveData<Map<Int, List<Diary>>>()
    val exposedLiveData: LiveData<Map<Int, List<Diary>>> = liveData

    /** Loads [month]'s diaries into [liveData]; a failure keeps the previous value. */
    suspend fun loadDiaryCount(month: Month) = LoadDiaryCountSuspend(this, month).run()
}
