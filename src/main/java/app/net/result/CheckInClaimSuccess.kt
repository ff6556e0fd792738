package app.net.result

/**
 * 签到领取成功
 */
data class CheckInClaimSuccess(val reward: PalTemplate, val isFullAttendance: Boolean) {
    /** The reward names its own picture (an image URL), shown instead of the type icon. */
    val showImage: Boolean get() = reward.name().isNotBlank()
}
