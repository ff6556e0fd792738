package app.drawable.state

// Members of ConcatAdapterController that are decompiled library internals (RecyclerView's
// ConcatAdapterController: state-restoration policy, wrapper lookup by position and by holder). No
// app caller uses them and the library classes they were written against are not accessible here,
// so this file stays on excluded-sources.txt.

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.NestedAdapterWrapper
import androidx.recyclerview.widget.RecyclerView
import concat.SpanCacheEntry
import java.util.IdentityHashMap

internal fun ConcatAdapterController.updateStateRestorationPolicy() {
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
internal fun ConcatAdapterController.countBefore(wrapper: NestedAdapterWrapper): Int {
    var total = 0; @Suppress("UNCHECKED_CAST") val list = wrappers as List<NestedAdapterWrapper>
    for (candidate in list) {
        if (candidate === wrapper) break
        total += candidate.e
    }
    return total
}

internal fun ConcatAdapterController.getWrapperAt(i: Int): SpanCacheEntry {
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

internal fun ConcatAdapterController.findWrapperFor(holder: RecyclerView.ViewHolder): NestedAdapterWrapper {
    // Keyed by identity, so only the same holder instance matches.
    @Suppress("UNCHECKED_CAST") val t = wrapperMap as IdentityHashMap<RecyclerView.ViewHolder, NestedAdapterWrapper>
    return t[holder] ?: throw IllegalStateException("Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + this)
}

