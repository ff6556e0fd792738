/*
 * Holds the search state (keyword, page number and loaded items) and exposes results as LiveData.
 * The results are handed to ImageUtils.handleRecyclerViewResult at construction.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.util5.ImageUtils
import kotlinx.coroutines.launch

class SearchViewModel2(

) : BillingViewModel() {

    private val _results = MutableLiveData<Any?>()
    val results: MutableLiveData<Any?> = _results

    init {
        ImageUtils.handleRecyclerViewResult(this, results)
    }

    var page = 1
    val items = ArrayList<Any>()
    var keyword: String = ""

    // A new keyword drops the loaded results before it is stored
    fun changeKeyword(keyword: String) {
        // Only a different keyword resets the state. Changing "cat" to "dog" clears items, sets
        // page to 1, posts an empty list and resets billingClient, while entering "cat" again
        // keeps all of them.
        if (this.keyword != keyword) {
            items.clear()
            page = 1
            _results.setValue(ArrayList<Any>())
            billingClient.reset()
        }
        this.keyword = keyword
    }

    fun refresh(collapse: () -> Unit) {
        // The search runs in viewModelScope, so it ends when the view model is cleared; collapse
        // is passed on to searchContinuation.
        viewModelScope.launch { searchContinuation(collapse) }
    }
}
