package app.merge

import kotlin.jvm.internal.Ref

/**
 * One record of a backup merge: checks the run is still wanted ([check]), decides whether the record
 * is written and counts it as merged or skipped, then reports progress. A record is written when the
 * store has no copy of it or only a deleted one; a live local copy is kept (the local edit wins).
 */
fun runWithCounter(
    check: () -> Unit,
    merged: Ref.IntRef,
    skipped: Ref.IntRef,
    progress: (Int, Int) -> Unit,
    processed: Ref.IntRef,
    total: Int,
    existing: List<*>?,
    existingDeleted: Boolean,
): Boolean {
    check()
    val write = existing.isNullOrEmpty() || existingDeleted
    if (write) merged.element++ else skipped.element++
    progress(++processed.element, total)
    return write
}
