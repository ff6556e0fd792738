/*
 * Holds publishing choices; talk and crystalDownloadAmount may be null.
 */
package app.diary.ui

data class EmmoPublishOptions(
    val rate: Int,
    val description: String,
    val talk: String?,
    val isPublic: Boolean,
    val isOriginal: Boolean,
    val crystalDownloadAmount: Int?,
)
