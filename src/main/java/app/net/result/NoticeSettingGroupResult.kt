package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * groups falls back to an empty list when the key is missing.
 */
@Serializable(with = NoticeSettingGroupResultSerializer::class)
data class NoticeSettingGroupResult(
	val groups: List<NoticeSettingGroup> = emptyList()
) {
	companion object {
		/** For the serializer, which reads the groups serializer at element index 0. */
		val childSerializers: Array<Lazy<KSerializer<List<NoticeSettingGroup>>>> = arrayOf(lazy { ListSerializer(NoticeSettingGroup.serializer()) })
	}
}
