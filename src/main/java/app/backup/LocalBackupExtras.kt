package app.backup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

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
) {
    /** The diary extras as the objects they are. */
    val diaryExtras: Map<String, JsonObject> get() = diaries.mapValues { it.value.jsonObject }

    /** The emotion extras as the objects they are. */
    val emotionExtras: Map<String, JsonObject> get() = emotions.mapValues { it.value.jsonObject }
}
