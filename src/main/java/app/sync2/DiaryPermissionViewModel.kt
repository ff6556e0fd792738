package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.content.Month
import app.diary.media.NoticeRouter
import emmo.diary.app.entity.db.Diary
import java.util.Calendar

/** A month page's diaries, by day of month. */
class DiaryPermissionViewModel : BillingViewModel() {
    val liveData = MutableLiveData<Map<Int, List<Diary>>>()
    val exposedLiveData: LiveData<Map<Int, List<Diary>>> = liveData

    /** Loads [month]'s diaries into [liveData]; a failure keeps the previous value. */
    suspend fun loadDiaryCount(month: Month) = LoadDiaryCountSuspend(this, month).run()
}

/** The signed-in user's diaries of this month that are not deleted, by day of month, oldest first. */
fun Month.loadDiaryCountByDayMonthAsync(): Map<Int, List<Diary>> {
    val store = NoticeRouter.boxStore ?: return emptyMap()
    val calendar = Calendar.getInstance()
    return store.boxFor(Diary::class.java).all.filter {
        calendar.timeInMillis = it.date
        !it.isDelete && calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month
    }.sortedBy { it.date }.groupBy {
        calendar.timeInMillis = it.date
        calendar.get(Calendar.DAY_OF_MONTH)
    }
}
