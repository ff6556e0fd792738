package app.diary.media

/**
 * 发生错误.
 */
data class ErrorState(val message: String) : SyncStatus()
