/*
 * Serializable wrapper mapping the userEmojiBackupList array to LegacyEmojiBackup entries.
 */
package app.diary.net2

import kotlinx.serialization.Serializable

@Serializable
data class LegacyEmojiBackupList(
    val userEmojiBackupList: List<LegacyEmojiBackup>
)
