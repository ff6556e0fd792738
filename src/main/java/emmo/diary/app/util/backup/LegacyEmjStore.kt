package emmo.diary.app.util.backup

import emmo.diary.app.model.Emj
import emmo.diary.app.util.ObjectBox
import io.objectbox.Box

// The legacy store's emoji box, as backup and recovery use it (fetched on every call, as Diary.boxFor is).

internal fun Emj.Companion.getBoxFor(): Box<Emj> = ObjectBox.boxStore.boxFor(Emj::class.java)

internal fun Emj.Companion.addOrUpdate(emj: Emj): Boolean = getBoxFor().put(emj) > 0
