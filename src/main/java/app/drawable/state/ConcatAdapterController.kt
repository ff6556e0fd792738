package app.drawable.state

import android.util.StateSet
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.NestedAdapterWrapper
import androidx.recyclerview.widget.RecyclerView
import app.phrase.History
import kotlin.random.Random
import concat.SpanCacheEntry
import java.util.IdentityHashMap

/**
 * Fields are untyped and cast at each use; each constructor sets a different subset, and the
 * no-arg one sets none, so add() needs resetStorage() first.
 */
class ConcatAdapterController {
    @JvmField var adapter: Any? = null; @JvmField var cachedHolder: Any? = null
    @JvmField var wrapperMap: Any? = null; @JvmField var wrappers: Any? = null; @JvmField var count: Int = 0
    @JvmField var ranges: Any? = null; @JvmField var entries: Any? = null
    @JvmField var extra: Any? = null

    constructor(phrases: List<*>) {
        this.adapter = phrases
        this.ranges = Random.Default
        this.entries = History()
    }

    constructor() {}

    constructor(l: DiaryPage) {
        resetStorage()
        // WILD_CARD is empty, so l also becomes the default in adapter.
        add(StateSet.WILD_CARD, l)
    }

    /**
     * The first entry, or any entry with an empty state set, replaces the default. Ranges and
     * entries are parallel arrays grown together by 10 slots when full, from 10 to 20, and count
     * rises only after both slots are written.
     */
    fun add(ints: IntArray, b: DiaryPage) {
        val c = count
        if (c == 0 || ints.isEmpty()) { adapter = b }
        @Suppress("UNCHECKED_CAST")
        val rangesArr = ranges as Array<IntArray>
        if (c >= rangesArr.size) {
            val newSize = c + 10
            val newRanges = arrayOfNulls<IntArray>(newSize)
            System.arraycopy(rangesArr, 0, newRanges, 0, c)
            ranges = newRanges
            val newEntries = arrayOfNulls<DiaryPage>(newSize)
            @Suppress("UNCHECKED_CAST")
            val entriesArr = entries as Array<DiaryPage>
            System.arraycopy(entriesArr, 0, newEntries, 0, c)
            entries = newEntries
        }
        @Suppress("UNCHECKED_CAST")
        (ranges as Array<IntArray>)[c] = ints
        @Suppress("UNCHECKED_CAST")
        (entries as Array<DiaryPage>)[c] = b
        count = c + 1
    }

    fun updateStateRestorationPolicy() {
        var policy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
        @Suppress("UNCHECKED_CAST")
        val list = wrappers as List<NestedAdapterWrapper>
        // Any wrapped adapter that prevents restoration (or is empty while asking to) prevents it for all.
        for (wrapper in list) {
            val wrapperPolicy = wrapper.adapter.stateRestorationPolicy
            if (wrapperPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                || (wrapperPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY && wrapper.e == 0)) {
                policy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                break
            }
        }
        val adapterImpl = adapter as ConcatAdapter
        // Set only when the policy actually changes.
        if (policy != adapterImpl.stateRestorationPolicy) adapterImpl.internalSetStateRestorationPolicy(policy)
    }

    /**
     * Sums e over the wrappers before the given one, compared by identity: e values 3 and 5 give 3
     * for the second wrapper. A wrapper not in the list gets the sum of all.
     */
    fun countBefore(wrapper: NestedAdapterWrapper): Int {
        var total = 0; @Suppress("UNCHECKED_CAST") val list = wrappers as List<NestedAdapterWrapper>
        for (candidate in list) {
            if (candidate === wrapper) break
            total += candidate.e
        }
        return total
    }

    fun getWrapperAt(i: Int): SpanCacheEntry {
        var result = cachedHolder as SpanCacheEntry
        // Reuse the cached holder unless it is already handed out.
        if (result.inUse) result = SpanCacheEntry() else result.inUse = true
        // With e values 3 and 5, i = 4 lands in the second wrapper at local position 1; i past the
        // total throws.
        var remaining = i
        @Suppress("UNCHECKED_CAST") val list = wrappers as List<NestedAdapterWrapper>
        for (wrapper in list) {
            if (wrapper.e > remaining) {
                result.wrapper = wrapper; result.localPosition = remaining; break
            } else remaining -= wrapper.e
        }
        if (result.wrapper == null) throw IllegalArgumentException("Cannot find wrapper for $i")
        return result
    }

    fun findWrapperFor(holder: RecyclerView.ViewHolder): NestedAdapterWrapper {
        // Keyed by identity, so only the same holder instance matches.
        @Suppress("UNCHECKED_CAST") val t = wrapperMap as IdentityHashMap<RecyclerView.ViewHolder, NestedAdapterWrapper>
        return t[holder] ?: throw IllegalStateException("Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + this)
    }

    /**
     * Initial capacity of 10 matches the growth step in add().
     */
    fun resetStorage() { adapter = DiaryPage(); ranges = arrayOfNulls<IntArray>(10); entries = arrayOfNulls<DiaryPage>(10) }
}
