package app.net.result

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any missing field decodes as "" or 0.
 */
@Serializable(with = DailyTaskRewardModelSerializer::class)
data class DailyTaskRewardModel(
    val id: String = "",
    val taskId: String = "",
    val amount: Int = 0,
    @JvmField val sort: Int = 0,
    val rewardType: String = "",
    val rewardItem: String = "",
    val itemImageUrl: String = ""
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(
        seen: Int, id: String?, taskId: String?, amount: Int, sort: Int, rewardType: String?, rewardItem: String?, itemImageUrl: String?,
    ) : this(id ?: "", taskId ?: "", amount, sort, rewardType ?: "", rewardItem ?: "", itemImageUrl ?: "")

    companion object
}
