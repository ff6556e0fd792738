/*
 * Imports data from up to three local database directories into the current user's prepared store.
 * It first confirms that the logged-in user matches the expected one and logs each directory's
 * state. It keeps only directories whose data.mdb is a non-empty file, then runs a
 * DatabaseMergeTask for each through NoticeRouter.runForUser, using a fresh temporary directory
 * each time. Per-source results are added into one RestoreSummary and mirrored into the optional
 * RecoveryLog. The first failing source stops the loop, but a sync startup job still runs if
 * anything was imported.
 */
package app.backup

import app.AppBootstrap
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.sync.writeSyncErrorLog
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object LegacyDatabaseMigration {
    suspend fun migrate(expectedUserId: String, log: RecoveryLog?): RestoreSummary {
        val currentUid = AppBootstrap.getCurrentUid()
        // Throws IllegalStateException when no one is logged in, the uid is blank or it differs
        // from expectedUserId, before any directory is read.
        check(UserSessionManager.isLoggedIn() && currentUid.isNotBlank() && currentUid == expectedUserId)
        val dataDir = File(AppBootstrap.data_dir_path)
        val filesDir = AppBootstrap.getApplication().filesDir
        val sources = arrayListOf(
            "旧版外部目录" to File(dataDir, "objectbox"),
            "应用内部默认目录" to File(filesDir, "objectbox/objectbox"),
            "空账号遗留目录" to File(dataDir, "user_/objectbox")
        )
        sources.forEach { (label, dir) -> log?.logDirectoryState(dir, label) }
        // A source counts only when data.mdb is a regular file longer than zero bytes; a missing
        // directory or an empty file is skipped silently here.
        val available = sources.filter { (_, dir) ->
            val data = File(dir, "data.mdb")
            data.isFile && data.length() > 0
        }
        // Checked after the directory states are logged, so the log still shows them when the
        // store was never prepared.
        val boxStore = checkNotNull(NoticeRouter.boxStore) {
            "ObjectBox not prepared, call prepare(userId) first"
        }
        log?.append("Local databases found=${available.size}")
        // The last flag records whether any source existed, so a run with no sources returns all
        // zeros with false.
        var summary = RestoreSummary(0, 0, 0, 0, 0, available.isNotEmpty())
        try {
            for ((label, sourceDir) in available) {
                // Cancellation is honoured between sources, so earlier merges stay imported and
                // the finally block below still sees their counts.
                coroutineContext.ensureActive()
                // A random name gives each source its own scratch directory under the cache dir,
                // and the inner finally removes it.
                val temp = File(AppBootstrap.getApplication().cacheDir, "legacy-local-${UUID.randomUUID()}")
                try {
                    // A null result from runForUser becomes an IllegalStateException, which the
                    // generic catch below logs and rethrows.
                    val imported = checkNotNull(
                        NoticeRouter.runForUser(
                            currentUid,
                            DatabaseMergeTask(
                                targetUserId = currentUid,
                                targetStore = boxStore,
                                log = log,
                                sourceDatabaseName = label,
                                sourceDatabaseDirectory = sourceDir,
                                temporaryDirectory = temp
                            )
                        )
                    ) { "Current account database changed" } as RestoreSummary
                    if (log != null) {
                        log.skippedCount += imported.skippedDiaries
                        log.emojiCount += imported.emojis
                        log.append("$label: added=${imported.diaries}, skipped=${imported.skippedDiaries}, emojis=${imported.emojis}, packs=${imported.packs}, aiRecords=${imported.aiRecords}")
                    }
                    // Running totals: after sources adding 3 and then 2 diaries, summary.diaries
                    // is 5, and the flag becomes true.
                    summary = RestoreSummary(
                        imported.diaries + summary.diaries,
                        summary.emojis + imported.emojis,
                        summary.packs + imported.packs,
                        summary.aiRecords + imported.aiRecords,
                        summary.skippedDiaries + imported.skippedDiaries,
                        true
                    )
                } catch (error: CancellationException) {
                    // Cancellation is rethrown without being logged as a source failure.
                    throw error
                } catch (error: Exception) {
                    log?.logError("Local source failed: $label", error)
                    val recoveryNotice = "\u6765\u6e90\uff1a" + label + "\uff1b\u65e7\u6570\u636e\u5e93\u5df2\u4fdd\u7559"
                    if (error !is CancellationException) {
                        withContext(Dispatchers.IO) {
                            writeSyncErrorLog("旧版本地数据库迁移", error, recoveryNotice)
                        }
                    }
                    // Rethrowing after the error log ends the loop, so later sources are not
                    // attempted.
                    throw error
                } finally {
                    temp.deleteRecursively()
                }
            }
        } finally {
            // Whatever was imported before a failure still gets picked up.
            if (summary.diaries + summary.emojis + summary.packs + summary.aiRecords > 0) {
                // NonCancellable lets the job start on the main thread even when the caller was
                // cancelled.
                withContext(NonCancellable + Dispatchers.Main) { SyncStartupJob(currentUid, boxStore).run() }
            }
        }
        return summary
    }
}
