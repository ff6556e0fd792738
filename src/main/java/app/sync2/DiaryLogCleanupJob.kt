/*
 * Finishes a recovery run: it asks NoticeRouter.quaternaryRouter for a final value and stores it
 * in the log's endTime, writes one RESULT summary line from the log's counters, then prunes other
 * log files beside the current one. The result text is read from a shared Ref.ObjectRef, so the
 * caller must set its element before invoking.
 */
package app.sync2

import app.backup.FileOrderComparator
import app.backup.RecoveryLog
import app.backup.RecoveryLogFilter
import app.diary.media.NoticeRouter
import app.view.thumbnail.ProviderFactory
import kotlin.jvm.internal.Ref

class DiaryLogCleanupJob(
    private val logger: RecoveryLog,
    private val message: String,
    private val outcome: Ref.ObjectRef<String>,
) {
    suspend operator fun invoke() {
            try {
                // The value is cast to Long?. A failing call or a failing cast is caught below and
                // only logged, so endTime keeps its earlier value.
                logger.endTime = NoticeRouter.quaternaryRouter
                    .execute(message, ProviderFactory(16)) as Long?
            } catch (e: Exception) {
                logger.logError("Read final diary count failed", e)
            }
            val result = outcome.element
            // Null counts print as the word unknown, for example before=unknown; after=120, so the
            // summary line is always written.
            val before: Any = logger.countBefore ?: "unknown"
            val after: Any = logger.endTime ?: "unknown"
            logger.log(
                "RESULT=$result; before=$before; after=$after" +
                    "; localRead=${logger.localRead}; localAdded=${logger.localAdded}; localSkipped=${logger.localSkipped}" +
                    "; cloudRead=${logger.cloudRead}; cloudWritten=${logger.cloudWritten}; cloudSkipped=${logger.cloudSkipped}"
            )
            val logFile = logger.logFile
            // Keep only the newest older log files next to the current one
            runCatching {
                // runCatching swallows any error from listing or deleting, and a null parent or
                // null listing skips pruning entirely.
                val parentFile = logFile.parentFile
                if (parentFile != null) {
                    val files = parentFile.listFiles(RecoveryLogFilter(0))
                    if (files != null) {
                        // The current log is removed before sorting and four others survive, so
                        // with seven other matching files three are deleted; delete results are
                        // ignored.
                        files.filter { it != logFile }
                            .sortedWith(FileOrderComparator(1))
                            .drop(4)
                            .forEach { it.delete() }
                    }
                }
            }
    }

}
