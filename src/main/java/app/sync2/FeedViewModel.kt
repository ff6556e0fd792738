/*
 * Keeps feed screen state in paired LiveData fields, a set of selected ids, a selection flag that
 * doubles as the page-fetch flag, and a DiaryRepository instance. Each public LiveData field is
 * the very same object as its mutable partner, so a value set through either name reaches
 * observers of both.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.diary.draft.DiaryRepository
import java.util.LinkedHashSet

class FeedViewModel :
    BillingViewModel() {
    val mutableStatus: MutableLiveData<String?> =
        MutableLiveData<String?>()
    val status: MutableLiveData<String?> =
        mutableStatus
    val mutableError: MutableLiveData<String?> =
        MutableLiveData<String?>()
    val error: MutableLiveData<String?> =
        mutableError
    val mutableLoading: MutableLiveData<Any?> =
        MutableLiveData<Any?>()
    val loading: MutableLiveData<Any?> =
        mutableLoading
    val mutableResult: MutableLiveData<Any?> =
        MutableLiveData<Any?>()
    val result: MutableLiveData<Any?> =
        mutableResult
    val mutableLiked: MutableLiveData<Any?> =
        MutableLiveData<Any?>()
    val liked: MutableLiveData<Any?> =
        mutableLiked
    private val mutableCount: MutableLiveData<MutableMap<String, Int>> =
        MutableLiveData<MutableMap<String, Int>>()
    val count: MutableLiveData<MutableMap<String, Int>> =
        mutableCount
    private val mutableMessage: MutableLiveData<String?> =
        MutableLiveData<String?>()
    val message: MutableLiveData<String?> =
        mutableMessage
    /**
     * Insertion-ordered, so ids come back in the order they were selected; adding an id again
     * neither duplicates nor reorders it, and null is accepted.
     */
    val selectedIds: LinkedHashSet<String?> =
        LinkedHashSet<String?>()
    /**
     * Also the backing value of isFetching, so selecting and fetching cannot be tracked apart.
     */
    var isSelecting: Boolean =
        false

    /** A comment page request is in flight (the flag FetchPageTask clears). */
    var isFetching: Boolean
        get() = isSelecting
        set(value) { isSelecting = value }

    val eventQueue: DiaryRepository =
        DiaryRepository(11, 0.toByte())
}
