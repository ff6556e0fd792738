/*
 * Describes one daily task from a network result, with defaults for every field so absent keys
 * decode to empty strings, zeros or stage type "0"; resolveRewards unifies the list form of
 * rewards with the single reward held in the flat reward fields.
 */
package app.net.result

import kotlinx.serialization.Serializable

/**
 * 每日任务
 */
@Serializable
data class DailyTaskModel(
    val id: String = "",
    val frontTaskId: String = "",
    val taskType: String = "",

    val name: String = "",

    val rewardType: String = "",
    val amount: Int = 0,
    val rewardItem: String = "",
    val itemImageUrl: String = "",
    val rewards: List<DailyTaskRewardModel> = emptyList(),

    val status: Int = 0,
    val taskUrl: String = "",
    val remark: String = "",
    val taskCode: String = "",
    val stageType: String = "0",
    val completeTimes: Int = 0,
    val stageTimes: Int = 0
) {
    /** 排序后的奖励列表；为空时按 [amount] 生成单个奖励 */
    fun resolveRewards(): List<DailyTaskRewardModel> =
        rewards.sortedBy { it.rewardType }
            .ifEmpty {
                // Reached only when rewards is empty: amount 10 yields one reward of 10, while
                // amount 0 or below yields no rewards.
                if (amount > 0) {
                    listOf(
                        DailyTaskRewardModel(
                            amount = amount,
                            rewardType = rewardType,
                            rewardItem = rewardItem,
                            itemImageUrl = itemImageUrl
                        )
                    )
                } else {
                    emptyList()
                }
            }
}
