/*
 * Lets one collector class play several flow roles, chosen by `kind` and fixed at construction.
 * The four-argument constructor sets up kinds 0 to 2, and the two-argument one sets up kind 3. The
 * untyped fields `target`, `source` and `extra` mean different things for each kind, so `emit`
 * casts them to whatever that kind expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.sync2

import app.diary.media.LoadedGroup
import emmo.diary.app.entity.db.Diary
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class DiaryListUpdater : FlowCollector<Any?> {
  /**
   * Only 0, 1 and 2 have their own branches, and any other value runs the context-switch branch.
   */
  private val kind: Int
  private val target: Any?
  private val source: Any?
  private val extra: Any?

  constructor(
    target: Any?,
    source: Any?,
    extra: Any?,
    kind: Int,
  ) {
    this.kind = kind
    this.target = target
    this.source = source
    this.extra = extra
  }

  constructor(
    collector: FlowCollector<Any?>,
    context: CoroutineContext,
  ) {
    this.kind = 3
    this.target = context
    // The thread context elements are computed once here, not again on every emit.
    this.source = threadContextElements(context)
    val emitRef: suspend (Any?) -> Unit = { collector.emit(it) }
    this.extra = emitRef
  }

  override suspend fun emit(value: Any?) {
    when (kind) {
      // maps the loaded positions to diary markers and publishes the accumulated list
      0 -> {
        val group = value as LoadedGroup
        // Each position indexes the diary list in `extra`. For example, positions [0, 2] give
        // markers for diaries 0 and 2, both using the group's bitmap.
        val markers = (group.positions as Iterable<Number>).map {
          DiaryMarker((extra as List<Diary>)[it.toInt()], group.bitmap)
        }
        val collected = target as ArrayList<DiaryMarker>
        collected.addAll(markers)
        val viewModel = source as HomeViewModel3
        // `collected` keeps growing across emits, so each publish carries every marker so far.
        // `toList` gives observers a snapshot that later `addAll` calls leave unchanged.
        viewModel.items.value = collected.toList()
        viewModel.loadingState.value = false
      }

      // forwards a value only when it differs from the previous one
      1 -> {
        val ref = source as Ref.ObjectRef<Any?>
        val previous = ref.element
        // The `NULL` marker means nothing has been forwarded yet, so the first value always
        // passes. For input 1, 1, 2 the branch forwards 1 and 2.
        if (previous === NULL || previous != value) {
          ref.element = value
          (extra as FlowCollector<Any?>).emit(value)
        }
      }

      // drops values while the predicate holds, then forwards everything
      2 -> {
        val matched = target as Ref.BooleanRef
        if (matched.element) {
          (source as FlowCollector<Any?>).emit(value)
          return
        }
        // The first value that fails the predicate sets the flag. After that every value is
        // forwarded without calling the predicate again.
        val accepted = (extra as suspend (Any?) -> Boolean)(value)
        if (!accepted) {
          matched.element = true
          (source as FlowCollector<Any?>).emit(value)
        }
      }

      // emits in the given context without dispatching
      else -> {
        withContextUndispatched(
          target as CoroutineContext,
          value,
          source as Any,
          extra as suspend (Any?) -> Unit
        )
      }
    }
  }
}
