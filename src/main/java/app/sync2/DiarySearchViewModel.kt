/*
 * Runs a keyword search over diaries and publishes the matches through results, resetting
 * billingClient before each attempt; a blank keyword clears the list without querying.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.db.schema.findByKeyword
import emmo.diary.app.entity.db.Diary

class DiarySearchViewModel : BillingViewModel() {

    private val _results = MutableLiveData<List<Diary>>(ArrayList())
    val results: MutableLiveData<List<Diary>> = _results

    fun search(keyword: String) {
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) {
            billingClient.reset()
            _results.setValue(ArrayList())
            return
        }
        billingClient.reset()
        billingClient.updateSelection(false)
        try {
            val data = Diary.findByKeyword(trimmed)
            _results.setValue(data)
            billingClient.setHasResults(data.isEmpty())
        } catch (e: Exception) {
            billingClient.setQuery(null)
        }
    }
}
