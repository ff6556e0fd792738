/*
 * Serializable diary backup entry: a year-month string, a URL and MD5 text.
 */
package app.diary.net2

import kotlinx.serialization.Serializable

@Serializable
data class LegacyDiaryBackup(
    val backupYearMonth: String,
    val backupUrl: String,
    val backupMd5: String
)
