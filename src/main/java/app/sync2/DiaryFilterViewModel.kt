/*
 * Loads a filtered diary feed in pages and publishes the item list, the active filters and a
 * loading flag as LiveData. applyFilters copies the new filters, clears the list and calls
 * refreshDiaries. refreshDiaries compares a fresh Identity key with the last one and resets on
 * change. It then chooses a full reload or the next page, using filterState's params, dirty flag
 * and pending holder. The request runs in viewModelScope, and only the holder still marked pending
 * may write back its page, cursor and has-more flag, so a newer request overrides an older one.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.params.DiaryFeedParams
import app.net.params.LanguageMode
import app.reflect.ActivityNavigator
import app.util5.ImageUtils
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.network.Ok
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiaryFilterViewModel : BillingViewModel(), SyncCallback {
    val mutableResults: MutableLiveData<ArrayList<Any>> = MutableLiveData()
    val results: LiveData<ArrayList<Any>> = mutableResults

    val filterState = RecordFile<DiaryFeedParams>().also {
        it.params = DiaryFeedParams()
    }

    var filters = DiaryFeedParams()
    val mutableFilters: MutableLiveData<DiaryFeedParams> = MutableLiveData(filters)
    val filtersView: LiveData<DiaryFeedParams> = mutableFilters

    val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Set to the key at construction, so refreshIfChanged does nothing until the session, user id,
     * uid, user language or locale differs.
     */
    private var lastQuery = buildSearchKey()
    /**
     * The same instance is also exposed as pendingIds, so the two views share their contents.
     */
    val selectedIds = LinkedHashSet<Any>()

    /** The diary ids whose like request is still running (the same set as [selectedIds]). */
    @Suppress("UNCHECKED_CAST")
    override val pendingIds: MutableSet<String> get() = selectedIds as MutableSet<String>

    /** A failed like request shows its message. */
    override fun swipeLock(message: String?) = postError(message)

    val mutableStats: MutableLiveData<Set<String>> = MutableLiveData(emptySet())
    val stats: LiveData<Set<String>> = mutableStats

    fun applyFilters(params: DiaryFeedParams) {
        this.filters = params.copy()
        mutableFilters.value = filters
        mutableResults.value = ArrayList()
        billingClient.reset()
        refreshDiaries()
    }

    fun refreshDiaries(
        forceFull: Boolean = true,
        onFinish: (Boolean) -> Unit = {},
    ) {
        val query = buildSearchKey()
        // Identity is a data class, so all five fields take part in this comparison.
        val queryChanged = query != lastQuery
        if (queryChanged) {
            lastQuery = query
            mutableResults.value = ArrayList()
            billingClient.reset()
        }
        // A logged-out user cannot keep LanguageMode.SELF, so the filter falls back to ALL and the
        // change is published.
        if (!UserSessionManager.isLoggedIn() && filters.languageMode == LanguageMode.SELF) {
            filters = filters.copy(languageMode = LanguageMode.ALL)
            mutableFilters.value = filters
        }
        // refreshDiaries() with its default value always reloads in full; refreshDiaries(false)
        // with an unchanged key asks for the next page.
        val usePagingPath = !forceFull && !queryChanged
        val taggedHolder: TaggedHolder<DiaryFeedParams>?
        val h = filterState
        // A full reload always builds a new holder and replaces any pending one, which stops an
        // older running request from writing its result.
        if (!usePagingPath) {
            h.params = filters.copy()
            h.dirty = false
            taggedHolder = TaggedHolder(h.params, true)
            h.pending = taggedHolder
        } else if(h.pending == null && h.dirty) {
            taggedHolder = TaggedHolder(h.params, false)
            h.pending = taggedHolder
        } else {
            taggedHolder = null
        }
        if (taggedHolder == null) {
            onFinish(false)
            return
        }
        // For a full reload this is false, because dirty was just cleared; for a next page it is
        // true.
        mutableLoading.value = h.dirty
        viewModelScope.launch {
            val result = executeApi {
                apiService.listDiaryRecommend(taggedHolder.data, query.scope?.token.orEmpty())
            }
            if (result is Ok) {
                val ds = withContext(Dispatchers.Default) {
                    val res = ArrayList<Any>()
                    // A page is added to the list on show; a full reload starts it over.
                    if (!taggedHolder.fullReload) res.addAll(mutableResults.value.orEmpty())
                    res.addAll(result.data.toDiaryItems())
                    res
                }
                // A superseded request drops its page here but still calls onFinish(true).
                if (h.pending === taggedHolder) {
                    // The next page continues from the server's cursor while it reports more.
                    h.params = h.params.copy(cursor = result.data.nextCursor)
                    h.dirty = result.data.hasMore == true
                    mutableResults.postValue(ds)
                    billingClient.setHasResults(ds.isEmpty())
                    h.pending = null
                }
                onFinish(true)
            } else {
                if (h.pending === taggedHolder) {
                    h.pending = null
                }
                onFinish(false)
            }
        }
    }

    init {
        ImageUtils.handleRecyclerViewResult(this, mutableResults)
        viewModelScope.launch { ServiceStartTask(this@DiaryFilterViewModel).start() }
    }

    fun refreshIfChanged() {
        val query = buildSearchKey()
        if (query == lastQuery) return
        refreshDiaries()
    }

    /**
     * The user language is normalized, e.g. " EN_us " becomes "en-us", and only the first
     * configured locale tag is used.
     */
    fun buildSearchKey(): Identity {
        val t = UserSessionManager.instance.currentSession()
        val cx = AppBootstrap.application
        return Identity(
            scope = t,
            query = UserSessionManager.currentUser.userId.orEmpty(),
            login = AppBootstrap.currentUid,
            author = UserSessionManager.currentUser.lang
                .orEmpty()
                .trim()
                .lowercase(Locale.ROOT)
                .replace('_', '-'),
            language = ActivityNavigator.localeList(cx.resources.configuration)[0]?.toLanguageTag().orEmpty()
        )
    }


    data class Identity(
        val scope: Session?,
        val query: String,
        val login: String,
        val author: String?,
        val language: String,
    )
}
