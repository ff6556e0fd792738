package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * ローカルバックアップの付帯データ。
 * 日記 (diaries) と感情 (emotions) をそれぞれキー付きのマップで保持する。
 *
 * SerialName fixes the serialized type name independently of the package; the defaults let input
 * without these keys decode to empty maps.
 */
@Serializable
@SerialName("emmo.diary.app.utils.backup.LocalBackupExtras")
data class LocalBackupExtras(
    val diaries: Map<String, JsonElement> = emptyMap(),
    val emotions: Map<String, JsonElement> = emptyMap()
)
