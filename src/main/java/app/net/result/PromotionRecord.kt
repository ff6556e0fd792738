/*
 * Holds one promotion submission as non-null strings that default to empty. The serializer's
 * constructor turns every null argument into an empty string, so a field missing from the input
 * reads as empty.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable(with = PromotionRecordSerializer::class)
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
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(
        seen: Int, operateActivitiesId: String?, userId: String?, platform: String?, workLink: String?, picUrl: String?,
        reviewStatus: String?, failReason: String?, redemptionCode: String?, gmtCreate: String?,
    ) : this(operateActivitiesId ?: "", userId ?: "", platform ?: "", workLink ?: "", picUrl ?: "", reviewStatus ?: "",
        failReason ?: "", redemptionCode ?: "", gmtCreate ?: "")
}
