/*
 * Creates or restores an entry from entry, name and level, and places it first in the pack
 * packKey. Inputs are validated with require and the pack with check. It then looks up a stored
 * record whose workId or uuid equals the incoming work id, and reuses that record's uuid, creation
 * time and other fields when one is found. The new index is one below the pack's lowest index.
 * Afterwards a sync job is enqueued for the resolved uuid.
 */
package analytics

import app.db.schema.EmjDao
import app.db.schema.EmjPackDao
import app.db.schema.EmjTable
import app.diary.export.SortComparator
import app.media.util.WorkManagerBase
import app.task.AppUtils
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.utils.sync.SyncJob

class SaveEntryAction(
    private val entry: Emj,
    private val name: String,
    private val level: Int,
    private val repository: EmjRepository,
    private val packKey: String?,
) : () -> Unit {

    override fun invoke() {
        val existingEmoji = entry

        require(!existingEmoji.uuid.isNullOrBlank())
        require(!existingEmoji.remoteUrl.isNullOrBlank())
        require(!name.isBlank())
        require(level in 1..10)

        check(EmjPackDao.findActivePacks().any { !it.isDelete && it.uuid == packKey })

        // With no workId, the uuid serves as the work id; the query matches either column, so a
        // record stored under either key is found.
        val incomingWorkId  = existingEmoji.workId ?: requireNotNull(existingEmoji.uuid)
        val existingByWorkId = EmjDao.getEmjBox().query(
            EmjTable.workIdColumn.equal(incomingWorkId)
                .or(EmjTable.uuidColumn.equal(incomingWorkId))
        ).build().use { it.findFirst() }

        // A stored record's nonblank uuid wins over the incoming one, so repeated saves of the
        // same work keep one stable id.
        val resolvedStableId: String =
            existingByWorkId?.uuid?.takeIf { it.isNotBlank() } ?: requireNotNull(existingEmoji.uuid)

        val packMembers = EmjDao.findActiveEmjs()
            .filter { !it.isDelete && it.packId == packKey }

        val lowestIndex = packMembers.minOfOrNull { it.index } ?: 0
        val nextIndex: Int =
            if (lowestIndex == Int.MIN_VALUE) {
                // No room below the lowest index: renumber the pack from zero
                for ((slot, member) in packMembers.sortedWith(SortComparator(23)).withIndex()) {
                    val reindexed = member.copy(index = slot)
                    check(EmjDao.existsEmj(reindexed))
                }
                -1
            } else {
                lowestIndex - 1
            }

        val baseRecord = existingByWorkId ?: existingEmoji
        // The incoming authorId takes priority, and the stored one fills in only when it is null.
        val resolvedAccountId = existingEmoji.authorId ?: existingByWorkId?.authorId

        val now = System.currentTimeMillis()
        // A stored creation time above 0 is kept; a missing record or a value of 0 or less gets
        // the current time.
        val resolvedCreatedAt =
            if (existingByWorkId?.createDateValue?.takeIf { it > 0L } != null) existingByWorkId.createDateValue
            else now

        // reason is cleared and isDelete reset, so a previously deleted record is restored. It is
        // stored as pending, so a pull before it is sent keeps it.
        val persisted = baseRecord.copy(
            uuid        = resolvedStableId,
            remoteUrl   = existingEmoji.remoteUrl,
            desc        = name,
            type        = level,
            index       = nextIndex,
            authorId    = resolvedAccountId,
            packId      = packKey,
            isDelete    = false,
            workId      = incomingWorkId,
            createDateValue = resolvedCreatedAt,
            syncStatus  = 1
        )
        check(EmjDao.existsEmj(persisted))

        val job = WorkManagerBase.enqueueSyncJob(1, resolvedStableId)
        // Only a job with status 1 is rewritten, with a fresh update time.
        when (job.jobStatus) {
            1 -> AppUtils.getActiveBoxStore()
                .boxFor(SyncJob::class.java)
                .put(
                    job.copy(
                        updatedAt = System.currentTimeMillis(),
                    )
                )
            else -> {}
        }
    }
}
