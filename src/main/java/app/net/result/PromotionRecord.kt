package app.net.result

import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so missing keys decode as blank.
 */
@Serializable
data class PromotionRecord(
    val operateActivitiesId: String = "",
    val userId: String = "",
    val platform: String = "",
    val workLink: String = "",
    val picUrl: String = "",
    val reviewStatus: String = "",
    val failReason: String = "",
    val redemptionCode: String = "",
    val gmtCreate: String = "",
)
