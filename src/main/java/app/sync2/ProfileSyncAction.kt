package app.sync2

import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.util2.AppUtils2

/**
 * 云端同步调度动作
 *
 * 网络结果处理流程。
 *
 * @param expectedUserId 期望的用户ID（用于验证）
 * @param viewModel 日历 ViewModel
 * @param currentUserId 当前用户ID
 * @param items 显示项列表
 * @param filters 过滤条件
 */
class ProfileSyncAction(
    /** 期望的用户ID */
    private val expectedUserId: String,
    /** 日历 ViewModel */
    private val viewModel: CalendarViewModel,
    /** 当前用户ID */
    private val currentUserId: String,
    /** 显示项列表 */
    private val items: List<*>,
    /** 过滤条件 */
    private val filters: MonthlyMoodAnalytics
) {
    /**
     * 处理网络同步结果的完整流程
     *
     * @param result 网络操作结果
     */
    fun execute(result: Any?) {
        // 检查结果
        AppUtils2.throwIfFailure(result)
        
        // 校验当前视图状态
        val currentLabel = viewModel.getMonthLabel().getValue()
        // Each check below drops the result and posts nothing once the screen, user or session no
        // longer matches.
        if (expectedUserId != currentLabel) return
        
        val currentUid = AppBootstrap.getCurrentUid()
        if (currentUserId != currentUid) return
        
        if (!UserSessionManager.isLoggedIn()) return
        
        // A null value counts as not premium.
        if (viewModel.isPremium().getValue() != true) return
        
        if (AppBootstrap.isLoggedIn()) {
            // Status is posted before summary, and only after every check passes.
            viewModel.getStatusLive().setValue(items)
            viewModel.getSummaryLive().setValue(filters)
        }
    }
}
