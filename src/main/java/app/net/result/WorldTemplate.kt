package app.net.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * C 端世界包列表项。
 */
@Serializable(with = WorldTemplateSerializer::class)
data class WorldTemplate(
    val id: String,
    val worldName: String = "",
    val imageUrl: String? = null,
    val isInitial: String = "0",
    val status: String = "",
    /** 解锁档位数组（底层是 JSON 字符串化，需用 [parseUnlockAmounts] 解析）。 */
    val unlockOptions: String? = null,
    /** 背景例图。 */
    val exampleImageUrl: String? = null
) {
    /** For the serializer, which has checked that id was read; other unread fields keep their defaults. */
    constructor(
        seen: Int, id: String?, worldName: String?, imageUrl: String?, isInitial: String?, status: String?,
        unlockOptions: String?, exampleImageUrl: String?,
    ) : this(id!!, worldName ?: "", imageUrl, isInitial ?: "0", status ?: "", unlockOptions, exampleImageUrl)


    /**
     * 解析 [unlockOptions] 字符串为 [目标币种 → 数量] Map。
     *
     * - type: 币种 ID 字符串，与 [CurrencyType.id] 对应。
     * - amount: 该档位对应的需消耗数量。
     *
     * 解析过程保留所有"能在 [CurrencyType.entries] 中查到"的项，未知 type 跳过容错。
     * 解析失败/字段为空 → 返回空 Map。
     */
    fun parseUnlockAmounts(): Map<CurrencyType, Int> {
        // A null field gives an empty map without parsing.
        val raw = unlockOptions ?: return emptyMap()
        // Malformed JSON and valid JSON that is not an array both give an empty map.
        val arr = try {
            Json.parseToJsonElement(raw) as? JsonArray
        } catch (e: SerializationException) {
            null
        } ?: return emptyMap()
        val out = mutableMapOf<CurrencyType, Int>()
        // Skips non-object items, unknown type ids, and non-integer or negative amounts. If a type
        // appears twice, the last amount wins.
        for (el in arr.filterIsInstance<JsonObject>()) {
            // type is matched by its text, so 1 and "1" match the same id.
            val typeStr = (el["type"] as? JsonPrimitive)?.content
            val ty = CurrencyType.entries.firstOrNull { it.id == typeStr } ?: continue
            val amount = (el["amount"] as? JsonPrimitive)?.intOrNull ?: continue
            if (amount < 0) continue
            out[ty] = amount
        }
        return out
    }
}
