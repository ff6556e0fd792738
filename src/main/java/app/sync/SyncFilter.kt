/*
 * Works as a function object whose behaviour depends on kind. Kind 0 returns a Boolean that tells
 * whether an upload item's trimmed uuid is non-empty and in allowedTags. Any other kind checks a
 * NetEmjRecord and throws IllegalArgumentException at the first broken rule, returning Unit when
 * all rules pass.
 */
package app.sync

import app.backup.BackupValidation
import app.diary.page.NetEmjRecord
import app.net.result.DiarySyncUploadItem

internal class SyncFilter(
    private val kind: Int,
    private val allowedTags: Set<String>,
) : Function1<Any, Any> {
    override fun invoke(input: Any): Any {
        return when (kind) {
            0 -> {
                val item = input as DiarySyncUploadItem
                item.uuid.trim().isNotEmpty() &&
                    item.uuid.trim() in allowedTags
            }
            else -> {
                val item = input as NetEmjRecord
                if (item.recordType != "EMRecord" || item.isDelete != 0) throw IllegalArgumentException("Failed requirement.")
                // The ranges are inclusive: sourceType must be 0 or 1 and score 0 through 10, so a
                // score of 11 fails.
                if (item.sourceType !in 0..1 || item.score !in 0..10) throw IllegalArgumentException("Failed requirement.")
                val packId = item.packId
                if (!(packId.isNullOrEmpty() || packId in allowedTags)) throw IllegalArgumentException("Failed requirement.")
                // Only source type 0 needs a system image name.
                if (item.sourceType == 0) {
                    val image = item.systemImageName
                    if (image.isNullOrEmpty()) throw IllegalArgumentException("Failed requirement.")
                }
                BackupValidation.requireValidDates(item.createDateValue, item.updateDateValue)
                BackupValidation.requireValidPath(item.url.orEmpty())
                Unit
            }
        }
    }
}
