/*
 * Holds the detail record for one emmo item as a serializable data class whose properties all have
 * defaults. The companion object keeps lazily built element serializers indexed by property
 * position.
 */
package app.content

import app.net.params.EmmoPayInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Every property has a default, so kotlinx.serialization treats each as optional and a missing key
 * decodes to that default. Counters and flags such as downCount or isLike are strings defaulting
 * to "0", while isOriginal, isBuy and commentCount are Ints.
 */
@Serializable
data class EmjDetailEntity(
    var avatar: String? = null,
    var avatarUrl: String? = null,
    var createTime: Long = 0L,

    var downCount: String = "0",

    var emmoId: String = "",
    var emmoName: String = "",
    var emmoUrl: String = "",

    var fileId: String = "",
    var fileName: String = "",

    var gmtShare: String = "",

    var heLinkMe: String = "0",

    var isApplePurchase: String = "0",

    var isDefault: String = "0",

    var isLike: String = "0",
    var isOriginal: Int = 0,
    var isLink: String = "0",
    var isShare: String = "0",
    var isUserVip: String = "0",
    var isVip: String = "0",

    var likeCount: String = "0",

    var commentCount: Int = 0,

    var md5: String? = null,
    var patMsg: String? = null,
    var emmoText: String? = null,
    var color: String? = null,
    var officialType: String? = null,
    var location: String? = null,
    var colorTags: String? = null,
    var moodTags: String? = null,

    var seniorTags: String? = null,
    var mbti: String? = null,
    var score: String = "0",

    var payInfo: EmmoPayInfo? = null,
    var isBuy: Int = 0,

    var userId: String = "",
    var userName: String = "",

    var giftInfos: List<GiftInfo>? = null
) {
    /**
     * The array size 37 equals the constructor's property count, with giftInfos last at index 36.
     * Each entry is built only on first access, so reading any other index throws
     * IllegalStateException at that moment rather than at class load.
     */
    companion object {
        /** Element serializers by descriptor index for EmjDetailEntitySerializer; only giftInfos (36) has its own. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = Array(37) { i ->
            lazy { if (i == 36) ListSerializer(GiftInfo.serializer()) else error("No cached serializer for element $i") }
        }
    }
}
