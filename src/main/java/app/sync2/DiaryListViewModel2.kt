package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.MessageActionParamsFactory
import app.net.params.MessageCategory
import app.net.params.MessageListParams
import app.net.result.MessageRecord
import app.net.result.NoticeListResult
import emmo.diary.app.R
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError
import kotlinx.coroutines.launch

/**
 * The notices of one message tab ([sortMode]), paged from the notice endpoints under the session
 * they were loaded for. Reads and deletes made here are kept in [itemsState] and applied to every
 * page shown.
 */
class DiaryListViewModel2 : BillingViewModel() {

    var sortMode: MessageCategory = MessageCategory.SYSTEM
    val category: MessageCategory get() = sortMode

    private val mutableList = MutableLiveData<List<MessageRecord>>()
    val listLive: LiveData<List<MessageRecord>> = mutableList
    val listLiveAlias: LiveData<List<MessageRecord>> = mutableList

    /** Messages for the user (failed loads and actions). */
    val selectionLive: LiveData<String?> = errorMessage

    val pendingState = PendingState()
    val itemsState = ItemsState()
    /** Notices with a read or delete request in flight. */
    val selectedIds = HashSet<String>()

    var currentSource: Session? = null
    var pageIndex = 0
    var hasMore = true
    val noMoreData: Boolean get() = !hasMore
    private var loaded: List<MessageRecord> = emptyList()
    private var loadGeneration = 0
    private var stamp = 0L

    class PendingState {
        /** The tab was visible since the last load. */
        var hasLocal = false
        /** A page request is in flight. */
        var hasRemote = false
        /** Bumped by every local change; equals [timestamp] while the shown list is as loaded. */
        var version = 0L
        var timestamp = 0L
    }

    class ItemsState {
        val deletedKeys = HashSet<String>()
        val readKeys = HashSet<String>()

        fun removeEntry(key: String) {
            deletedKeys.add(key)
        }

        fun markRead(key: String) {
            readKeys.add(key)
        }

        /** A notice read elsewhere (another screen or device). */
        fun updateSelection(key: String) = markRead(key)

        fun apply(records: List<MessageRecord>): List<MessageRecord> = records
            .filter { it.uniqueKey() !in deletedKeys }
            .map { if (it.uniqueKey() in readKeys && it.isRead != "1") MessageRecord.markRead(it) else it }
    }

    /** The session the list belongs to; a changed session drops the list and the local changes. */
    fun refreshSource(): Session? {
        val session = UserSessionManager.currentSession()
        if (session != currentSource) {
            currentSource = session
            loadGeneration++
            loaded = emptyList()
            pageIndex = 0
            hasMore = true
            itemsState.deletedKeys.clear()
            itemsState.readKeys.clear()
            selectedIds.clear()
            pendingState.hasRemote = false
            if (mutableList.value != null) mutableList.value = emptyList()
        }
        return session
    }

    /** Loads the first page when [reset], else the next one; [onDone] runs after the list is updated. */
    fun loadMore(reset: Boolean, onDone: () -> Any?) {
        val session = refreshSource()
        if (session == null || !reset && !hasMore) {
            onDone()
            return
        }
        val generation = ++loadGeneration
        val page = if (reset) 1 else pageIndex + 1
        val category = sortMode
        pendingState.hasRemote = true
        if (loaded.isEmpty()) billingClient.updateSelection(false)
        viewModelScope.launch {
            val token = UserSessionManager.currentUser.token
            val result: NetworkResult<NoticeListResult> = try {
                val entity = ApiClient.create<EmmoDiaryApi>().listNoticeMessage(MessageListParams(category.code, page), session)
                if (entity.code == 0) {
                    Ok(entity.data ?: NoticeListResult(), entity.msg)
                } else {
                    if (entity.code == 1403 || entity.code == 14033) UserSessionManager.persistUserInfo(token)
                    BizError(entity.code, entity.msg)
                }
            } catch (e: Exception) {
                e.toNetworkError()
            }
            // A load that was overtaken (new session, newer load) leaves everything as it is.
            if (session != UserSessionManager.currentSession() || generation != loadGeneration) return@launch
            pendingState.hasRemote = false
            when (result) {
                is Ok -> {
                    val list = result.data.noticeList
                    val records = list?.records.orEmpty().filter { it.content.isNotEmpty() }
                    pageIndex = page
                    hasMore = list != null && page < list.pages
                    loaded = ((if (reset) emptyList() else loaded) + records).distinctBy { it.uniqueKey() }
                    stamp++
                    pendingState.timestamp = stamp
                    pendingState.version = stamp
                    publish()
                }
                is BizError -> failed(result.msg)
                is ExceptionResult -> failed(null)
            }
            onDone()
        }
    }

    private fun failed(message: String?) {
        val text = message ?: AppBootstrap.application().getString(R.string.error_check_network)
        if (loaded.isEmpty()) billingClient.setQuery(text)
        postError(text)
    }

    private fun publish() {
        val shown = itemsState.apply(loaded)
        mutableList.value = shown
        billingClient.setHasResults(shown.isEmpty())
    }

    /** Shows the local reads and deletes made since the last publish. */
    fun flushPending() {
        if (pendingState.version != pendingState.timestamp) {
            pendingState.timestamp = pendingState.version
            publish()
        }
    }

    /** Deletes the notice ([delete]) or marks it read on the server, then in the list. */
    fun updateNotice(record: MessageRecord, delete: Boolean, onComplete: (Boolean) -> Unit) {
        val session = refreshSource() ?: return
        val key = record.uniqueKey()
        val type = MessageCategory.entries.firstOrNull { it.code == record.category } ?: sortMode
        val params = MessageActionParamsFactory.create(record.source, record.noticeId, type) ?: return
        if (!selectedIds.add(key)) return
        viewModelScope.launch { RemoveEntryTask(session, this@DiaryListViewModel2, key, delete, onComplete, params).run() }
    }

    fun toggleItem(record: MessageRecord, delete: Boolean, onComplete: (Boolean) -> Unit) = updateNotice(record, delete, onComplete)

    /** Shows the list again with the local reads and deletes applied. */
    fun updateEmptyState() {
        pendingState.version++
        flushPending()
    }

    companion object {
        @JvmStatic
        fun updateEmptyState(vm: DiaryListViewModel2) = vm.updateEmptyState()

        @JvmStatic
        fun market(vm: DiaryListViewModel2) = updateEmptyState(vm)
    }
}
