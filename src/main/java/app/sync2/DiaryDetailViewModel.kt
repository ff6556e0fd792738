/*
 * Backs a diary detail screen: it loads one diary from the server and then its comments page by
 * page, and it sends follows, likes, tips and comments. On a forced refresh, a locally stored copy
 * is shown first. refreshDiary increments pagingState.currentPage, which works as a generation.
 * fetchDetail and fetchComments drop any answer whose request no longer matches currentPage or
 * pagingState.nextPage, so an older refresh cannot overwrite a newer one. A published detail
 * starts the first comments request and the tipper list. Results reach the screen through the
 * MutableLiveData fields, written from viewModelScope coroutines, while ObjectBox reads in
 * DiaryStore switch to Dispatchers.IO.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import app.net.result.TippingListResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.content.CommentRecord
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.diary.net2.NetDiaryItem
import app.diary.net2.NetDiaryItemMapper
import app.holder.AppLogger
import app.net.params.DiaryCommentListParams
import app.net.params.DiaryDetailParams
import app.net.result.EmjCommentResult
import app.net.result.DiaryDetailResult
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import io.objectbox.BoxStore
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.params.DiaryAddDirectCommentParams
import app.net.params.DiaryAddReplyCommentParams
import emmo.diary.app.network.NetworkResult
import app.db.schema.DiaryTable
import io.objectbox.query.QueryBuilder

class DiaryDetailViewModel : BillingViewModel() {

    /**
     * Id the local lookup is tied to: when localUserId is positive, loadLocalDiary reads nothing
     * unless this equals the signed-in uid.
     */
    var userId: String? = null

    /**
     * A positive value selects the local diary by its local id and lets refreshDiary run with a
     * blank uuid; 0 or less means lookup by server id.
     */
    var localUserId: Long = 0

    /**
     * Store for local reads; null falls back to NoticeRouter.boxStore. With a positive localUserId
     * it must be that same instance (identity check) or no local copy is read.
     */
    var boxStore: BoxStore? = null

    /**
     * The running refresh or load-more coroutine; refreshDiary cancels it first, so only the
     * latest load keeps writing state.
     */
    private var loadJob: Job? = null

    /** Set once the intent's comment selection has been taken. */
    var loadingMore = false

    /**
     * Comment to highlight once loaded; fetchComments keeps fetching pages until it appears or no
     * next page exists, then clears it.
     */
    var pendingSelectId: String? = null

    var scrollToComments = false

    /**
     * Set when a current comments request ends: true when a failed request was for page 1, false
     * after any page loads.
     */
    var refreshing = false

    val diaryDetail = MutableLiveData<NetDiaryItem?>()
    val diaryDetailData: LiveData<NetDiaryItem?> = diaryDetail

    val comments = MutableLiveData<List<CommentRecord>>(emptyList())
    val commentsData: LiveData<List<CommentRecord>> = comments
    val replyTarget = MutableLiveData<TippingListResult?>()
    val replyTargetData: LiveData<TippingListResult?> = replyTarget
    /**
     * Holds the refresh generation (currentPage), the pending comments request (nextPage) and the
     * merged pages; every fetch result is checked against it before use.
     */
    val pagingState = CommentPager()
    val seenLocalIds = mutableSetOf<String>()
    /**
     * Works as the refresh-in-progress flag: set by refreshDiary, cleared when the detail fails or
     * the comments request ends; requestLikeComment refuses to start while it is true.
     */
    val commentSubmitting = MutableLiveData(false)
    /**
     * Set while a requestLikeComment load runs, so a second one is refused.
     */
    val likeInProgress = MutableLiveData(false)
    val commentsLoaded = MutableLiveData(false)
    val hasMoreComments = MutableLiveData(false)
    /**
     * Becomes true when a current comments request fails, and false when a refresh or further load
     * begins.
     */
    val requestDone = MutableLiveData(false)
    val commentError = MutableLiveData<String?>()
    val loadError = MutableLiveData<String?>()
    /**
     * True only when the detail could not be loaded and no local content is on screen.
     */
    val networkError = MutableLiveData(false)
    val highlightId = MutableLiveData<String?>(null)
    /**
     * Null until the first comments page arrives; removeComment counts from the list size while it
     * is null.
     */
    val commentCount = MutableLiveData<Long?>(null)
    val likedCommentIds = mutableSetOf<String>()

    /** Takes comment [commentId] out of the list; the count drops by one (not below 0) when it was there. */
    fun removeComment(commentId: String) {
        val list = comments.value.orEmpty()
        if (list.none { it.commentId == commentId }) return
        comments.value = list.filter { it.commentId != commentId }
        // Example: a null count with 5 comments gives 4; a count of 0 stays 0.
        commentCount.value = ((commentCount.value ?: list.size.toLong()) - 1).coerceAtLeast(0L)
    }

    fun refreshDiary(uuid: String, forceRefresh: Boolean) {
        // Nothing to load without a server id or a local id.
        if (uuid.isBlank() && localUserId <= 0) return
        loadJob?.cancel()
        // The new generation makes any older fetchDetail or fetchComments result stale.
        pagingState.currentPage += 1

        // fetchDetail gets this request's generation, and startLoadingComments later sends the
        // same request object read back from pagingState.nextPage.
        val nextCursor = CommentRequest(pagingState.currentPage, 1)
        pagingState.nextPage = nextCursor

        commentSubmitting.value = true
        likeInProgress.value = false
        requestDone.value = false
        loadError.value = null

        // Only a forced refresh clears the shown errors; a plain reload, such as the one after
        // posting, leaves them until its own result replaces them.
        if (forceRefresh) {
            commentError.value = null
            networkError.value = false
        }

        loadJob = viewModelScope.launch {
            if (forceRefresh) {
                // On a forced refresh the local copy is shown first, then replaced by the server
                // result. A local copy is in the signed-in user's own store: it is their diary.
                val localDiary = loadLocalDiary(uuid)
                if (localDiary != null) {
                    diaryDetail.value = NetDiaryItemMapper.fromDiary(localDiary, AppBootstrap.getCurrentUid())
                }
            }
            fetchDetail(uuid, nextCursor.generation)
        }
    }

    /**
     * Follows the diary's author [userId], or unfollows when [isLink] is "1". The shown diary takes
     * the new state only while [generation] still gives the sync generation the request began in.
     */
    fun toggleFlag(userId: String, isLink: String, generation: () -> Long) {
        if (userId.isBlank()) return
        // Any value other than "1" means not yet followed, so the call follows: isLink "0" sends
        // UserLinkParams(1, userId) and the diary then shows "1".
        val follow = isLink != "1"
        val started = generation()
        viewModelScope.launch {
            val params = app.net.params.UserLinkParams(if (follow) 1 else 0, userId)
            val api = ApiClient.create<EmmoDiaryApi>()
            // A null result from executeRequest leaves the follow state as it was.
            executeRequest { NetworkResult.create { if (follow) api.addUserLink(params) else api.removeUserLink(params) } }
                ?: return@launch
            // A refresh since the call began owns the diary now, so this answer is dropped.
            if (generation() != started) return@launch
            diaryDetail.value = diaryDetail.value?.copy(isLink = if (follow) "1" else "0")
        }
    }

    /**
     * Tips diary [serverId] with [amount]; [hidden] is the hidden-tip flag the dialog gives ("0" or "1").
     * [onSuccess] runs once the server took it.
     */
    fun toggleLike(serverId: String, hidden: String, amount: Int, onSuccess: app.callbacks.ActionCallback) {
        viewModelScope.launch { LikeDiaryJob(this@DiaryDetailViewModel, onSuccess, serverId, amount, hidden).run() }
    }

    /**
     * Allows one diary like request at a time; it is cleared when the request ends, whatever the
     * outcome.
     */
    private var diaryLikePending = false

    /**
     * Likes the shown diary [serverId], or takes the like back when [like] is false. On success the
     * diary and the other screens (DiaryLikeChanged) take the new state while [generation] is unchanged.
     */
    fun setLikeState(serverId: String, like: Boolean, generation: () -> Long) {
        if (serverId.isBlank() || diaryLikePending) return
        diaryLikePending = true
        val started = generation()
        viewModelScope.launch {
            val params = app.net.params.DiaryLikeOrCancelParams(serverId, if (like) "1" else "0")
            val done = executeRequest { NetworkResult.create { ApiClient.create<EmmoDiaryApi>().likeAndCancelLike(params) } }
            diaryLikePending = false
            if (done == null || generation() != started) return@launch
            val diary = diaryDetail.value ?: return@launch
            // The count is clamped: taking back a like at 0 stays 0, and liking at 4 gives 5.
            val count = maxOf(0, diary.likeCount + if (like) 1 else -1)
            diaryDetail.value = diary.copy(liked = like, isLike = if (like) "1" else "0", likeCount = count)
            // The event carries the clamped count, so listeners get the same number this screen
            // shows.
            app.diary.media.EventChannelHolder.emit(app.diary.media.DiaryLikeChanged(serverId, like, count))
        }
    }

    /**
     * Comment ids with a like request in flight; add() returning false drops a repeated tap on the
     * same comment.
     */
    private val commentLikesPending = mutableSetOf<String>()

    /**
     * Likes [comment] on diary [serverId], or takes the like back when [like] is false; one request
     * per comment at a time. The list shows the new state while [generation] is unchanged.
     */
    fun operateLikeAction(comment: CommentRecord, serverId: String, like: Boolean, generation: () -> Long) {
        val commentId = comment.commentId
        if (commentId.isBlank() || !commentLikesPending.add(commentId)) return
        val started = generation()
        viewModelScope.launch {
            val params = app.net.params.DiaryCommentLikeOrCancelParams(serverId, commentId, if (like) "1" else "0")
            val done = executeRequest { NetworkResult.create { ApiClient.create<EmmoDiaryApi>().likeAndCancelLikeComment(params) } }
            // Freed before the stale check, so a later tap can retry even when this result is
            // dropped.
            commentLikesPending.remove(commentId)
            if (done == null || generation() != started) return@launch
            comments.value = comments.value.orEmpty().map {
                if (it.commentId != commentId) it
                else it.copy(isLike = if (like) "1" else "0", likes = maxOf(0, it.likes + if (like) 1 else -1))
            }
        }
    }

    /** Likes comment [commentId] of diary [serverId]; [onResult] gets whether the server took it. */
    suspend fun likeComment(serverId: String, commentId: String, onResult: (Any?) -> Unit) {
        // "1" likes: a chosen value (the API takes the flag as a string).
        val ok = try {
            // Gives true only when the server code is 0; any other code or exception gives false.
            ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .likeAndCancelLikeComment(app.net.params.DiaryCommentLikeOrCancelParams(serverId, commentId, "1")).code == 0
        } catch (e: CancellationException) {
            // Rethrown so the caller's coroutine stops instead of reporting false.
            throw e
        } catch (e: Exception) {
            false
        }
        onResult(ok)
    }

    fun requestLikeComment(serverId: String) {
        // Refused while a refresh (commentSubmitting) or another load (likeInProgress) is running.
        if (serverId.isBlank() or (commentSubmitting.value == true)) return
        if (likeInProgress.value == true) return

        // No next cursor means there is nothing more to load.
        val cursor = pagingState.getNextPage() ?: return
        likeInProgress.value = true
        requestDone.value = false

        // Kept in loadJob, so a new refreshDiary cancels this load.
        loadJob = viewModelScope.launch {
            CatalogRecoverJob(this@DiaryDetailViewModel, serverId, cursor).run()
        }
    }

    fun postComment(
        serverId: String,
        content: String,
        replyCommentId: String = "",
        replyUserId: String = "",
        replyUserName: String = "",
    ) {
        // Loaded again after a post (as sendComment does), the list holds the server's comments with their ids.
        val onPosted: () -> Unit = { refreshDiary(serverId, false) }

        if (serverId.isBlank() || content.isBlank()) return
        // A reply needs its target user. It is refused when the target comment is listed and not
        // valid; a target missing from the list is still sent.
        if (replyCommentId.isNotEmpty()) {
            if (replyUserId.isBlank()) return
            val list = comments.value
            if (list?.any { it.commentId == replyCommentId && !it.isValid } == true) return
        }

        viewModelScope.launch {
            val posted = CommentRepository.postComment(
                serverId = serverId,
                content = content,
                replyCommentId = replyCommentId,
                replyUserId = replyUserId,
                replyUserName = replyUserName,
            )
            if (posted != null) {
                // The new comment goes on top at once; the reload started by onPosted later brings
                // the server's version.
                comments.value = listOf(posted) + comments.value.orEmpty()
                onPosted()
            }
        }
    }

    suspend fun fetchDetail(uuid: String, requestId: Int) {
        // Taken before the call, so the diary is published only if the same user is still signed
        // in afterwards.
        val appUser = AppBootstrap.getCurrentUid()
        // Read before the request; for codes 1403 and 14033 it is handed to persistUserInfo before
        // the error is returned.
        val token = UserSessionManager.currentUser.token

        val result = try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .getDiaryDetail(DiaryDetailParams(uuid))
            when (response.code) {
                // A missing body still counts as success, with a newly created DiaryDetailResult.
                0 -> Ok(response.data ?: DiaryDetailResult::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

        // A cancelled refresh stops here, before touching any state.
        coroutineContext.ensureActive()
        // A stale generation means a newer refreshDiary owns the screen, so this answer is
        // ignored.
        if (requestId != pagingState.currentPage) return
        // A failed detail ends the refresh here; a loaded one ends it with its first comments page.
        if (result !is Ok) commentSubmitting.value = false

        when (result) {
            is Ok -> {
                val data = result.data as DiaryDetailResult
                val diary = data.diary
                if (diary == null) {
                    // The error shows only when nothing local is on screen; a shown local copy
                    // stays without an error.
                    networkError.value = diaryDetail.value?.hasLocalContent() != true
                    commentSubmitting.value = false
                    return
                }

                // Like and follow flags arrive beside the diary and are copied in; liked becomes
                // true when any of the three sources says so.
                diary.isLike = diary.isLike ?: data.isLike
                diary.liked = diary.liked || data.liked || data.isLike == "1"
                data.isLink?.let { diary.isLink = it }
                data.heLinkMe?.let { diary.heLinkMe = it }
                // Author fields from the user object fill only blanks and never overwrite the
                // diary's own values.
                data.user?.let { user ->
                    if (diary.userId.isNullOrBlank()) diary.userId = user.userId
                    if (diary.userName.isNullOrEmpty()) diary.userName = user.userName
                    if (diary.avatarUrl.isNullOrEmpty()) diary.avatarUrl = user.avatarUrl
                    if (diary.isVip.isNullOrEmpty()) diary.isVip = user.isVip
                }

                val saved = mergeLocalDiary(diary, appUser)
                coroutineContext.ensureActive()
                // Checked again after the suspending merge: a newer refresh or a user switch in
                // the meantime discards this diary.
                if (requestId == pagingState.currentPage && AppBootstrap.getCurrentUid() == appUser) {
                    diaryDetail.value = saved
                    // Comments and the tipper list load only after the detail is published.
                    startLoadingComments(uuid)
                    // The tip bar (replyTarget) shows the diary's first page of tippers.
                    viewModelScope.launch { FetchDiaryLikesJob(1, this@DiaryDetailViewModel, null, uuid, 20).run() }
                }
            }

            is BizError -> {
                // A business error shows its message only when no content is on screen.
                val currentDiary = diaryDetail.value
                val hasCurrentContent = currentDiary?.hasLocalContent() == true
                if (!hasCurrentContent) {
                    commentError.value = result.msg
                    networkError.value = true
                }
            }

            is ExceptionResult -> {
                // A network exception shows the generic error (null message), again only when no
                // content is on screen.
                val currentDiary = diaryDetail.value
                val hasCurrentContent = currentDiary?.hasLocalContent() == true
                if (!hasCurrentContent) {
                    commentError.value = null
                    networkError.value = true
                }
            }
        }
    }

    suspend fun fetchComments(uuid: String, request: CommentRequest) {
        var currentRequest = request

        // Loops only to reach pendingSelectId: each pass fetches one page, and the loop continues
        // only while the pending comment is missing and a next request exists.
        while (true) {
            val token = UserSessionManager.currentUser.token

            val result = try {
                val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                    .listCommentReviewV1(DiaryCommentListParams(uuid, currentRequest.page.toString()))
                when (response.code) {
                    0 -> Ok(response.data ?: EmjCommentResult::class.java.newInstance(), response.msg)
                    1403, 14033 -> {
                        UserSessionManager.persistUserInfo(token)
                        BizError(response.code, response.msg)
                    }
                    else -> BizError(response.code, response.msg)
                }
            } catch (e: Exception) {
                e.toNetworkError()
            }

            coroutineContext.ensureActive()
            // A failure, or an answer to a request that is no longer pagingState.nextPage because
            // a newer refresh replaced it, ends here without touching the list.
            if (
                result !is Ok ||
                !(currentRequest == pagingState.nextPage)
            ) {
                // An exception clears the message and a business error sets its own; a stale
                // success changes neither.
                if (result is ExceptionResult) {
                    loadError.value = null
                } else if (result is BizError) {
                    loadError.value = result.msg
                }

                // Only the current request resets the loading flags; a stale one leaves the newer
                // request's state alone.
                if (currentRequest == pagingState.nextPage) {
                    pagingState.nextPage = null

                    refreshing = currentRequest.page == 1
                    commentSubmitting.value = false
                    requestDone.value = true
                }
                return
            }

            val commentList = (result.data as EmjCommentResult).commentList
            val page = currentRequest.page
            val existing = if (page == 1) emptyList() else pagingState.comments
            // A later page goes below the loaded ones; a repeated commentId keeps its place and
            // takes the newly fetched version. Page 1 drops the old list.
            pagingState.comments = (existing + commentList.records).associateBy { it.commentId }.values.toList()
            // The total is clamped at 0. For hasMore, page 2 of 3 with records gives true, page 3
            // gives false, and an empty page stops paging whatever the total.
            pagingState.commentCount = commentList.total.coerceAtLeast(0L)
            pagingState.lastPage = page
            pagingState.isLoaded = true
            pagingState.hasMore = commentList.records.isNotEmpty() && pagingState.lastPage < commentList.pages
            // No comments request is pending after this.
            pagingState.nextPage = null

            refreshing = false
            comments.value = pagingState.comments
            commentCount.value = pagingState.commentCount

            commentsLoaded.value = true
            hasMoreComments.value = pagingState.hasMore
            commentSubmitting.value = false

            // Without a pending selection the load ends here.
            val target = pendingSelectId ?: return
            if (pagingState.comments.any { it.commentId == target }) {
                pendingSelectId = null

                // Once found, the screen highlights the comment, and the selection is cleared so
                // later loads do not repeat it.
                highlightId.value = target

                return
            }

            // Keep loading further pages until the pending comment shows up.
            currentRequest = pagingState.getNextPage() ?: run {
                pendingSelectId = null
                return
            }
        }
    }

    suspend fun loadLocalDiary(uuid: String): Diary? {
        // With a local id, no copy is read unless userId is the signed-in uid and boxStore is
        // NoticeRouter.boxStore itself.
        if (localUserId > 0) {
            if (userId != AppBootstrap.getCurrentUid()) return null
            if (boxStore !== NoticeRouter.boxStore) return null
        }
        // Without a local id, any given store is used, otherwise the default one.
        val store = boxStore ?: NoticeRouter.boxStore
        // The ObjectBox read runs on Dispatchers.IO, off the main thread.
        return withContext(Dispatchers.IO) {
            DiaryStore.findByServerId(
                serverId = uuid,
                userId = localUserId,
                boxStore = store
            )
        }
    }

    suspend fun mergeLocalDiary(
        uuid: NetDiaryItem,
        value: String,
    ): NetDiaryItem {
        // Only the signed-in user's own diary that has a server id is checked against the local
        // store; any other diary comes back unchanged.
        val cacheDiary =
            !value.isBlank() &&
                    (uuid.userId == value) &&
                    !uuid.serverId.isNullOrBlank()

        if (!cacheDiary) return uuid
        var uuid = uuid
        val localDiary = try {
            withContext(Dispatchers.IO) {
                DiaryStore.findByServerId(serverId = uuid.serverId.orEmpty())
            }
        } catch (commentCache: CancellationException) {
            throw commentCache
        } catch (commentCache: java.lang.Exception) {
            AppLogger.e("Diary detail local read failed: $commentCache")
            null
        }

        val serverId = uuid.serverId
        // A local copy that is not marked deleted and has the same server id replaces the server's
        // text, title, dates and permission, and a copy of it is kept as localContent.
        if (
            localDiary != null && !localDiary.isDelete && !value.isBlank() && uuid.userId == value &&
            serverId != null && !serverId.isBlank() && localDiary.serverId == serverId
        ) {
            uuid = uuid.copy(
                content = localDiary.content ?: "",
                text = localDiary.content ?: "",
                mood = localDiary.title ?: "",
                dateValue = localDiary.date,
                accessPermission = localDiary.accessPermission.toString(),
                createDateValue = localDiary.createDate,
                updateDateValue = localDiary.updateDate,
                localContent = localDiary.copy(),
            )
        }

        return uuid
    }

    /**
     * True only when a diary is shown whose author is the signed-in uid and which has local
     * content or a non-empty author id.
     */
    fun isOwnDiary(): Boolean =
        diaryDetail.value
            ?.let { it.userId == AppBootstrap.getCurrentUid() && (it.hasLocalContent() || !it.userId.isNullOrEmpty()) } == true

    /**
     * Only the user's own diary can count as hidden, with accessPermission "0".
     */
    fun isDiaryHidden(): Boolean =
        isOwnDiary() && diaryDetail.value?.accessPermission == "0"

    private fun startLoadingComments(diaryId: String) {
        viewModelScope.launch {
            // A null nextPage means no comments request is pending, so nothing is fetched.
            val request = pagingState.nextPage ?: return@launch
            fetchComments(diaryId, request)
        }
    }
}

/** Sends the diary detail screen's comments. */
object CommentRepository {
    /**
     * Posts [content] on diary [serverId], as a reply when [replyCommentId] is set. The server
     * answers with no comment, so on success this gives the comment as the signed-in user wrote
     * it (without a server id yet); on any failure, null.
     */
    suspend fun postComment(
        serverId: String,
        content: String,
        replyCommentId: String,
        replyUserId: String,
        replyUserName: String,
    ): CommentRecord? {
        val api = ApiClient.create<EmmoDiaryApi>()
        val result = NetworkResult.create {
            // An empty replyCommentId posts a top-level comment; any other value posts a reply
            // carrying the target comment and user.
            if (replyCommentId.isEmpty()) {
                api.addFirstCommentReviewV1(DiaryAddDirectCommentParams(serverId, content))
            } else {
                api.addSecondCommentReviewV1(DiaryAddReplyCommentParams(serverId, content, replyCommentId, replyUserId, replyUserName))
            }
        }
        // Any non-Ok result, business or network, gives null.
        if (result !is Ok) return null
        val user = UserSessionManager.currentUser
        // Built from the signed-in user's session, with the device clock as its time and a VIP
        // flag of "0" when the session has none.
        return CommentRecord(
            user.avatarUrl.orEmpty(), "", content, System.currentTimeMillis(), serverId, "", "0", 0,
            replyCommentId, replyUserId, replyUserName, user.userId, user.userName.orEmpty(), "", user.isVip ?: "0",
        )
    }
}

/** Local lookups of the diaries the detail screen shows. */
class DiaryStore {
    companion object {
        /**
         * The diary not marked deleted with local id [userId] when that is positive, else the one
         * with server id [serverId]; read from [boxStore] (the signed-in user's store by default).
         */
        fun findByServerId(serverId: String, userId: Long = 0L, boxStore: BoxStore? = NoticeRouter.boxStore): Diary? {
            // No store gives null.
            val box = (boxStore ?: return null).boxFor(Diary::class.java)
            // A positive local id is looked up directly; a deleted diary gives null without trying
            // the server id.
            if (userId > 0L) return box.get(userId)?.takeIf { !it.isDelete }
            if (serverId.isBlank()) return null
            // Exact, case-sensitive server id match among diaries not marked deleted; with
            // duplicates the first found is returned, and use closes the query afterwards.
            return box.query()
                .equal(DiaryTable.serverIdColumn, serverId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(DiaryTable.isDeleteColumn, false)
                .build().use { it.findFirst() }
        }
    }
}
