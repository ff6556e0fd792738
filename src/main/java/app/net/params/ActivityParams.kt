/*
 * Serializable parameter set on top of BaseParams; activityId is required, while inviteCode,
 * rewardId and beforeId default to null.
 */
package app.net.params

import kotlinx.serialization.Serializable

/**
 * @property inviteCode 邀请码
 * @property rewardId  激励id
 */
@Serializable
data class ActivityParams(
    val activityId: String,
    val inviteCode: String? = null,
    val rewardId: String? = null,
    val beforeId: String? = null,
) : BaseParams() {
    companion object
}
