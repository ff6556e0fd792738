/*
 * Runs a LegacyCloudRecovery built from the cache key and log on the IO dispatcher, and returns
 * whatever its process call yields.
 */
package app.sync2

import app.backup.LegacyCloudRecovery
import app.backup.RecoveryLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 【后台任务】在 IO 线程执行恢复任务
 */
internal class BackgroundTaskCoroutine(
    private val cacheKey: String,
    private val log: RecoveryLog,
) {
    /**
     * 入口方法
     */
    suspend fun run(): Any? {
        return withContext(Dispatchers.IO) {
            LegacyCloudRecovery(cacheKey, log)
                .process()
        }
    }
}
