/*
 * Moves one entry into the pack named by packKey, ahead of that pack's current members. It fails
 * via check when the entry's type is 0 or when no active, undeleted pack matches packKey. It
 * returns early if the entry is already in that pack; otherwise it saves the moved copy through
 * the repository.
 */
package analytics

import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import app.diary.export.SortComparator

class ReorderEntryAction(
    private val repository: EmjRepository,
    private val entryId: Long,
    private val packKey: String?,
) : () -> Unit {

    override fun invoke() {
        val emoji = repository.findActiveById(entryId)
        check(emoji.type != 0)

        check(EmjPackDao.findActivePacks().any { !it.isDelete && it.uuid == packKey })

        if (emoji.packId == packKey) return // already in correct pack

        val targetPackMembers = EmjDao.findActiveEmjs()
            .filter { !it.isDelete && it.packId == packKey }

        // Members at indexes 3 and 5 give lowest 3, so the entry gets 2; an empty pack yields 0,
        // so the entry gets -1.
        val lowestIndex = targetPackMembers.minOfOrNull { it.index } ?: 0
        val nextIndex: Int =
            if (lowestIndex == Int.MIN_VALUE) {
                // No room below the lowest index: renumber the pack from zero
                for ((slot, member) in targetPackMembers.sortedWith(SortComparator(22)).withIndex()) {
                    val reindexed = member.copy(index = slot)
                    repository.saveAndSync(reindexed)
                }
                -1
            } else {
                lowestIndex - 1
            }

        val movedEntry = emoji.copy(
            packId = packKey,
            index  = nextIndex
        )
        repository.saveAndSync(movedEntry)
    }
}
