package app.net.result

/**
 * 签到领取成功
 */
data class CheckInClaimSuccess(val reward: PalTemplate, val isFullAttendance: Boolean)
