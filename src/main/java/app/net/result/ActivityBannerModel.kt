package app.net.result

import kotlinx.serialization.Serializable

/**
 * The fields from id through pageUrl default to empty strings. The six gem shop, raffle and world
 * item fields stay null when absent.
 */
@Serializable(with = ActivityBannerModelSerializer::class)
data class ActivityBannerModel(
    val id: String = "",      // 活动id
    val name: String = "",      // 活动名称
    val bannerUrl: String = "",   // Banner图URL
    val thumbnailUrl: String = "",    // 缩略图
    val pageUrl: String = "",      // 跳转地址
    val gemShopPageUrl: String? = null,  // 宝石商城跳转地址
    val gemShopThumbnailUrl: String? = null,  // 宝石商城缩略图
    val palRafflePageUrl: String? = null,  // 帕鲁抽卡跳转地址
    val palRaffleThumbnailUrl: String? = null,  // 帕鲁抽卡缩略图
    val worldItemPageUrl: String? = null,  // 世界观道具跳转地址
    val worldItemThumbnailUrl: String? = null,  // 世界观道具缩略图
    @JvmField val sort: Int = 0,        // 排序
) {
    /** For the serializer: unread fields (bit i of [seen] clear) keep their defaults. */
    constructor(
        seen: Int, sort: Int, id: String, name: String, bannerUrl: String, thumbnailUrl: String, pageUrl: String,
        gemShopPageUrl: String?, gemShopThumbnailUrl: String?, palRafflePageUrl: String?, palRaffleThumbnailUrl: String?,
        worldItemPageUrl: String?, worldItemThumbnailUrl: String?,
    ) : this(id, name, bannerUrl, thumbnailUrl, pageUrl, gemShopPageUrl, gemShopThumbnailUrl, palRafflePageUrl,
        palRaffleThumbnailUrl, worldItemPageUrl, worldItemThumbnailUrl, sort)
}
