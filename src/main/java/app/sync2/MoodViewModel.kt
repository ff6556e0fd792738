package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.CommentRecord
import app.content.EmjDetailEntity
import app.net.params.AddDirectCommentParams
import app.net.params.AddReplyCommentParams
import app.net.params.CommentLikeOrCancelParams
import app.net.params.UserLinkParams
import app.net.result.TippingInfo
import emmo.diary.app.network.BizError
import emmo.diary.app.network.Ok
import java.util.LinkedHashSet
import kotlinx.coroutines.launch

/**
 * Tracks paging, selection and results for the mood list and the selected entry.
 */
class MoodViewModel : BillingViewModel() {
    var isLoading = false
    var hasMore = false
    var page = 0
    var selectedId: String? = null
    var ended = false
    val mutableStatus = MutableLiveData<EmjDetailEntity?>()
    val status: LiveData<EmjDetailEntity?> = mutableStatus
    val mutableError = MutableLiveData<Long?>(null)
    val error: LiveData<Long?> = mutableError
    val mutableItems = MutableLiveData<TippingInfo?>()
    val items: LiveData<TippingInfo?> = mutableItems
    val repository = SearchStateHolder()
    var filterMode = 1
    val mutableDetail = MutableLiveData<String?>(null)
    val mutableCount = MutableLiveData<List<CommentRecord>?>()
    val count: LiveData<Long?> = mutableError
    /**
     * LinkedHashSet keeps ids unique and in insertion order.
     */
    val selectedIds = LinkedHashSet<String>()
    /** Comment id to scroll to once the list has it; cleared after the scroll. */
    val pendingTarget get() = mutableDetail

    /** Starts the request for the entry with [emmoId]. */
    fun fetchEntry(emmoId: String) {
        viewModelScope.launch { FetchEmoticonDetailJob(this@MoodViewModel, emmoId).run() }
    }

    /** Loads the current page for [emmoId], or invokes [callback] right away while a load is running. */
    fun runExclusive(emmoId: String, callback: () -> Unit) {
        // While a load runs, no second load starts; the callback just runs at once.
        if (isLoading) {
            callback.invoke()
        } else {
            // In filter mode 1 the selection is cleared before each load.
            if (filterMode == 1) {
                repository.updateSelection(false)
            }
            // Set before launching, so a call made while this load runs takes the early branch.
            isLoading = true
            // the page is taken before the coroutine starts
            val currentPage = page
            // The load uses the page as it was at the call, even if page changes later.
            viewModelScope.launch { CommentPageLoader(this@MoodViewModel, currentPage, callback, emmoId).run() }
        }
    }
    /** The loaded emmo, its load state, the comment list and the comment load state, as the detail screen reads them. */
    val detail: LiveData<EmjDetailEntity?> get() = status
    val detailLoader = SearchStateHolder()
    val comments: LiveData<List<CommentRecord>?> get() = mutableCount
    val commentLoader get() = repository
    /** True while a comment is being sent. */
    val actionEvent = MutableLiveData(false)
    /** The notice comment id is taken from the intent once per view model; the comment pager pages toward it. */
    var noticeTargetInitialized = false
    var noticeCommentId: String?
        get() = selectedId
        set(value) { selectedId = value }

    fun startSending() {
        hasMore = true
        updateState()
    }

    fun updateState() {
        actionEvent.value = hasMore
    }
    /** Follows [userId], or unfollows when [following]; the header's follow flag flips on success. */
    fun toggleFollow(userId: String, following: Boolean) {
        viewModelScope.launch {
            showLoading()
            val result = executeApi {
                if (following) apiService.removeUserLink(UserLinkParams(0, userId)) else apiService.addUserLink(UserLinkParams(1, userId))
            }
            hideLoading()
            when (result) {
                is Ok -> mutableStatus.value = mutableStatus.value?.copy(isLink = if (following) "0" else "1")
                is BizError -> postError(result.msg)
                else -> Unit
            }
        }
    }
    /** Posts [text] on [emmoId], as a reply to [target] when it has an id; on success the comments load again from page 1. */
    fun sendComment(emmoId: String, target: CommentRecord, text: String, onDone: (Boolean) -> Unit) {
        viewModelScope.launch {
            startSending()
            val result = executeApi {
                if (target.commentId.isNotEmpty()) {
                    apiService.addCommentReviewV2(AddReplyCommentParams(emmoId, text.trim(), target.commentId, target.userId.orEmpty(), target.userName))
                } else {
                    apiService.addCommentReviewV1(AddDirectCommentParams(emmoId, text.trim()))
                }
            }
            hasMore = false
            updateState()
            onDone(result is Ok)
            when (result) {
                is Ok -> {
                    page += 1
                    isLoading = false
                    filterMode = 1
                    runExclusive(emmoId) {}
                }
                is BizError -> postError(result.msg)
                else -> Unit
            }
        }
    }
    /** Likes comment [commentId], or takes the like back; [onDone] gets whether the server took it. The id leaves selectedIds (the requests in flight) at the end. */
    suspend fun likeComment(commentId: String, onDone: (Any?) -> Unit) {
        val list = mutableCount.value.orEmpty()
        val comment = list.firstOrNull { it.commentId == commentId }
        if (comment == null) {
            selectedIds.remove(commentId)
            return
        }
        val like = if (comment.isLike == "1") "0" else "1"
        showLoading()
        val result = executeApi { apiService.likeOrCancelComment(CommentLikeOrCancelParams(commentId, like)) }
        hideLoading()
        selectedIds.remove(commentId)
        if (result is Ok) {
            comment.isLike = like
            comment.likes = if (like == "1") comment.likes + 1 else (comment.likes - 1).coerceAtLeast(0)
            mutableCount.value = list.toList()
        } else if (result is BizError) {
            postError(result.msg)
        }
        onDone(result is Ok)
    }
}
