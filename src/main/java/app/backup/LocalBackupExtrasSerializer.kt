package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized type name independently of the package; the defaults let input
 * without these keys decode to empty maps.
 */
@Serializable
@SerialName("emmo.diary.app.utils.backup.LocalBackupExtras")
internal data class LocalBackupExtras(val diaries: Map<String, DiaryMeta> = emptyMap(), val emotions: Map<String, EmotionalGroupMeta> = emptyMap())
