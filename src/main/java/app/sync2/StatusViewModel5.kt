package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.util5.ImageUtils
import kotlinx.coroutines.launch

class StatusViewModel5 : BillingViewModel() {

    var cursor = 0
    val status = MutableLiveData<Any?>()

    var loadedPage: Int
    var loading: String
    var state: Int

    init {
        ImageUtils.handleRecyclerViewResult(this, status)
        viewModelScope.launch {
            loadStatusPage()
        }

        loadedPage = 1
        loading = ""
        state = 1
    }

    /** Whose contents are listed, and which kind (1 posts, 2 tagged), as the list screen sets them. */
    var userId: String = ""
    var contentType: Int = 1
    /** Bumped by a pull-to-refresh, which also goes back to the first page. */
    var version: Int = 0
    var page: Int = 1
    val items: MutableLiveData<Any?> = status

    /** A newly published production reloads only the posts list (type 1) of its author. */
    val expectedUserId: String get() = userId
    val expectedState: Int get() = contentType
    /** Such a reload counts as a refresh. */
    var retryCount: Int
        get() = version
        set(value) { version = value }

    fun load(onComplete: (() -> Unit)? = null) = reload(onComplete)

    fun reload(onComplete: (() -> Unit)? = null) {
        // Captured before launching so the reload uses the values from when reload was called, not
        // later changes.
        val offset = cursor
        val pageSize = loadedPage
        viewModelScope.launch {
            reloadPage(
                pageSize = pageSize,
                viewModel = this@StatusViewModel5,
                offset = offset,
                onComplete = onComplete,
            )
        }
    }
}
