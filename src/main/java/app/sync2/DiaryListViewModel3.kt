/*
 * Reads the diaries for one month and day from the database on the calling thread and publishes
 * them. billingClient's selection is cleared first and then told whether the list is empty. On any
 * exception, its query is set to null instead.
 */
package app.sync2

import app.db.schema.getDiariesOnDate
import app.base.BillingViewModel
import emmo.diary.app.entity.db.Diary
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class DiaryListViewModel3 : BillingViewModel() {
    val mutableDiaries = MutableLiveData<ArrayList<Diary>>()
    val diaries: LiveData<ArrayList<Diary>> = mutableDiaries

    fun loadDiaries(month: Int, dayOfMonth: Int) {
        val user = billingClient
        user.updateSelection(false)
        try {
            val diaries = Diary.getDiariesOnDate(month, dayOfMonth)
            mutableDiaries.value = diaries
            user.setHasResults(diaries.isEmpty())
        } catch (ex: Exception) {
            user.setQuery(null)
        }
    }
}
