package app.sync2

import analytics.EmjRepository
import analytics.PackSyncAction
import analytics.SaveEntryAction
import app.diary.media.NoticeRouter
import emmo.diary.app.adapter.ActionRunnable
import emmo.diary.app.entity.db.Emj

class MutateEntryAction(
    private val emoji: Emj,
    private val description: String,
    private val value: Int,
    private val refUuid: String?,
    // Selects which action is built: 0 saves the entry, anything else syncs it
    private val alg: Int,
) : (EmjRepository) -> Unit {
    override fun invoke(repository: EmjRepository) {
        val action = when (alg) {
            // Both branches trim the description, so surrounding whitespace is never stored.
            0 -> ActionRunnable(
                2,
                SaveEntryAction(
                    emoji,
                    description.trim(),
                    value,
                    repository,
                    refUuid,
                )
            )
            else -> ActionRunnable(
                2,
                PackSyncAction(
                    repository,
                    emoji.id,
                    refUuid,
                    description.trim(),
                    value,
                )
            )
        }
        // Checked after the action is built, so an unprepared store throws before anything is
        // written.
        val store = NoticeRouter.boxStore
            ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        // One transaction, so the action's writes land together or not at all.
        store.runInTx(action)
    }
}
