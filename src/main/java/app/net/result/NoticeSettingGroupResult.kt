package app.net.result

import kotlinx.serialization.Serializable

/**
 * groups falls back to an empty list when the key is missing.
 */
@Serializable
data class NoticeSettingGroupResult(
	val groups: List<NoticeSettingGroup> = emptyList()
)
