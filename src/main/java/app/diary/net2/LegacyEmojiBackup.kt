/*
 * Serializable emoji backup entry with a URL and MD5 text, no month.
 */
package app.diary.net2

import kotlinx.serialization.Serializable

@Serializable
data class LegacyEmojiBackup(
    val backupUrl: String,
    val backupMd5: String
)
