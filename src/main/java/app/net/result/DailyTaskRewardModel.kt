package app.net.result

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any missing field decodes as "" or 0.
 */
@Serializable
data class DailyTaskRewardModel(
    val id: String = "",
    val taskId: String = "",
    val amount: Int = 0,
    val sort: Int = 0,
    val rewardType: String = "",
    val rewardItem: String = "",
    val itemImageUrl: String = ""
) {
    companion object
}
