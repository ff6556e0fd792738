package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.User
import kotlinx.coroutines.launch

/** Search of authors by keyword, page by page; [letters] holds every page loaded so far. */
class LetterSearchViewModel : BillingViewModel() {
    var keyword = ""
    var page = 1
    val letters = ArrayList<User>()
    val mutableResults = MutableLiveData<List<User>>()
    val results: LiveData<List<User>> = mutableResults
    val loadState = SearchStateHolder()
    val view: SearchStateHolder get() = loadState

    /** Starts a new search for [keyword] from the first page. */
    fun search(keyword: String) {
        this.keyword = keyword
        page = 1
        refreshLetters {}
    }

    /** Loads the current page of the current keyword, then calls [onComplete]. */
    fun refreshLetters(onComplete: () -> Unit) {
        viewModelScope.launch { searchAuthorsSuspend(this@LetterSearchViewModel, onComplete) }
    }
}
