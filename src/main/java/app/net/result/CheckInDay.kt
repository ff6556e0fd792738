package app.net.result

import java.util.ArrayList

/**
 * 每日
 */
data class CheckInDay(
    /**
     * 顺序
     */
    val dayIndex: Int,
    /**
     * 标题
     */
    val title: String,
    /**
     * 奖励
     */
    @JvmField val rewards: ArrayList<PalTemplate>,
    /**
     * 签到状态
     */
    val state: CheckInState,
    /**
     * 签到任务代码
     */
    @JvmField val taskCode: String,
    val isFullAttendance: Boolean,
)
