package emmo.diary.app.entity.db

import app.task.AppUtils

// Storage helpers the legacy emoji screens call on Emj; they work on the active store.

private fun emjBox() = AppUtils.getActiveBoxStore().boxFor(Emj::class.java)

/** Emojis not marked deleted, in their saved order. */
fun Emj.Companion.queryAll(): List<Emj> = emjBox().all.filter { !it.isDelete }.sortedBy { it.index }

fun Emj.Companion.queryTotalCnt(): Long = emjBox().count()

fun Emj.Companion.addOrUpdate(emj: Emj): Boolean = emjBox().put(emj) > 0

fun Emj.Companion.addOrUpdate(emjList: List<Emj>) {
    emjBox().put(emjList)
}

/** Soft delete: the row stays, flagged, as Diary.delete does. */
fun Emj.Companion.delete(emj: Emj) {
    emj.isDelete = true
    emjBox().put(emj)
}
