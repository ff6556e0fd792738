package app.sync2

/**
 * 用户信息 UI 状态。
 */
data class UserUiState(
    val username: String,
    val motto: String,
    val avatarUrl: String,
    val isVip: Boolean,
    val diaryCount: Int,
    val wordCount: Int,
    val streakDays: Int,
    val warehouseCount: Int,
    val invitationCode: String,
    val isNewUser: Boolean,
)
