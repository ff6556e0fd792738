package app.diary.edit

// Branch of ClickHandler that is a decompiled library internal (an indexed predicate of the memory-leak monitor SDK). Nothing of the app constructs this kind and the SDK class it was written against is not in the tree, so this file stays on excluded-sources.txt.

import com.efs.sdk.memleaksdk.monitor.internal.h4_2

internal fun ClickHandler.invokeLibraryInternals(invokeArg: Any?): Any? {
    // The argument must be an IndexedValue. The cast throws if h4_2 returns anything
    // but a Boolean.
    val indexed = invokeArg as IndexedValue<*>
    val result = (host as h4_2).invoke(indexed.index, indexed.value) as Boolean
    return result
}
