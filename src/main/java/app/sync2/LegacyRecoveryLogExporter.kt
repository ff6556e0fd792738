/*
 * Copies a recovery log into a new temporary .txt file under cacheDir/legacy-recovery-shares and
 * returns that copy. If no file is given, it uses the newest file in filesDir/legacy_recovery that
 * RecoveryLogFilter(1) accepts. A missing, non-regular or empty source throws
 * IllegalStateException.
 */
package app.sync2

import app.AppBootstrap
import app.backup.RecoveryLogFilter
import java.io.File

class LegacyRecoveryLogExporter(
    private val logFile: File?,
) {
    suspend fun run(): File {
        val recoveryDir = File(
            AppBootstrap.application.filesDir,
            "legacy_recovery",
        )
        val outputDir = File(
            AppBootstrap.application.cacheDir,
            "legacy-recovery-shares",
        )
        // Without an explicit file, the most recently modified log is used
        val source = logFile ?: recoveryDir.listFiles(RecoveryLogFilter(1))
            ?.maxByOrNull { file -> file.lastModified() }
        check(source != null && source.isFile && source.length() > 0L) {
            "No recovery log available"
        }
        check(outputDir.isDirectory || outputDir.mkdirs()) {
            "Check failed."
        }
        // createTempFile picks a unique name on each call, so earlier copies stay in place.
        return File.createTempFile("EMMO-legacy-recovery-", ".txt", outputDir)
            .also { shared -> source.copyTo(shared, overwrite = true) }
    }
}
