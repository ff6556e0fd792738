package app.backup

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * ローカルバックアップの付帯データ。
 * 日記 (diaries) と感情 (emotions) をそれぞれキー付きのマップで保持する。
 */
@Serializable
data class LocalBackupExtras(
    val diaries: Map<String, JsonElement> = emptyMap(),
    val emotions: Map<String, JsonElement> = emptyMap()
)
