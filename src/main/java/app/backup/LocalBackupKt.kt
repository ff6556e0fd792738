/*
 * Helpers for local backup work. They run a block only while the sync queue is paused, create a
 * unique temp directory under the app cache, and parse optional JSON text. They also write a
 * diagnostic report that holds exception classes, stack frames and backup fields, and wrap
 * failures as step or validation exceptions while letting cancellation through. Finally, they zip
 * a directory tree and copy the archive to a document uri. The cache directory is the only shared
 * location.
 */
@file:JvmName("LocalBackupKt")

package app.backup

import android.os.Build
import android.system.ErrnoException
import app.AppBootstrap
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.IdentityHashMap
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import app.sync.SyncQueueManager

// Polls every 200 ms until the sync queue can be paused, then runs the block and releases the queue.
internal suspend fun <T> runAfterIdle(account: Account, block: suspend () -> T): T {
    // A false result means the queue could not be paused yet. Each retry first checks cancellation
    // and that the account is open, so a cancelled coroutine or closed account ends the wait by
    // throwing.
    while (!SyncQueueManager.pause()) {
        coroutineContext.ensureActive()
        account.requireOpen()
        delay(200L)
    }
    // The account is checked again because it may have closed during the last delay. Once the
    // queue is paused, finally unpauses it even if that check or the block throws.
    try {
        account.requireOpen()
        return block()
    } finally {
        SyncQueueManager.unpause()
    }
}
/**
 * The random name keeps separate calls apart. Because mkdirs returns false when the directory
 * already exists, check throws in that case as well as on failure.
 */
internal fun createTempBackupDir(): File = File(AppBootstrap.getApplication().cacheDir, "local-backup-${UUID.randomUUID()}").also { check(it.mkdirs()) }
/**
 * Null, empty or whitespace-only text gives an empty object. Non-blank text that is malformed, or
 * is not a JSON object, throws.
 */
internal fun parseJsonOrEmpty(value: String?): JsonObject = value
    ?.takeIf { it.isNotBlank() }
    ?.let { LocalBackupPayload.json.parseToJsonElement(it).jsonObject }
    ?: JsonObject(emptyMap())
internal fun writeErrorReport(operation: String, error: Exception): File {
    // An existing directory is accepted, and a missing one is created.
    val reports = File(AppBootstrap.getApplication().cacheDir, "local-backup-errors")
        .also { check(it.isDirectory || it.mkdirs()) }
    // Reports older than one day are removed.
    val expiredBefore = System.currentTimeMillis() - 24L * 60 * 60 * 1000
    // A null listing counts as empty. Only plain files are pruned, and a failed delete is ignored.
    reports.listFiles()
        .orEmpty()
        .filter { it.isFile && it.lastModified() < expiredBefore }
        .forEach(File::delete)
    val report = buildString {
        appendLine("EMMO backup diagnostic report")
        appendLine("Time: ${Date()}")
        appendLine("App: 3.2.0 (57) google release")
        appendLine("Device: ${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        appendLine("Operation: $operation")
        // Free space is in bytes, as reported by usableSpace on the cache directory.
        appendLine("Available cache bytes: ${AppBootstrap.getApplication().cacheDir.usableSpace}")
        appendLine("Exception messages omitted to protect diary content, account data and file paths.")
        append(error.diagnosticText())
    }
    val file = File(reports, "EMMO-Backup-Error-${UUID.randomUUID()}.txt")
    // If writing fails, the partly written file is removed and the original exception is rethrown.
    try {
        file.writeText(report, Charsets.UTF_8)
        return file
    } catch (
        @Suppress("TooGenericExceptionCaught", "SwallowedException") cause: Exception,
    ) {
        file.delete()
        throw cause
    }
}

/**
 * An identity set is used, so two distinct throwables that are equal by equals are both printed,
 * while the same instance is printed once.
 */
private fun Exception.diagnosticText(): String = buildString {
    appendExceptionDetails(
        causes = Collections.newSetFromMap(IdentityHashMap()),
        text = this,
        throwable = this@diagnosticText,
        prefix = "Exception: ",
        depth = 0,
    )
}

// Writes class names and stack frames only; identity set and depth limit guard against cycles.
internal fun appendExceptionDetails(
    causes: MutableSet<Throwable>,
    text: StringBuilder,
    throwable: Throwable,
    prefix: String,
    depth: Int,
) {
    // Depths 0 to 16 are written, so the 18th nested throwable and anything below it is dropped.
    if (depth > 16 || !causes.add(throwable)) return
    text.appendLine("$prefix${throwable.javaClass.name}")
    if (throwable is BackupStepException) {
        text.appendLine("Stage: ${throwable.step}")
    }
    if (throwable is BackupValidationException) {
        text.appendLine("Validation path: ${throwable.path}")
        text.appendLine("Validation rule: ${throwable.reason}")
        if (throwable.details.isNotEmpty()) {
            // Entries are joined as field=count, for example "missing=2, invalid=1".
            text.appendLine(
                "Validation counts: ${
                    throwable.details.entries.joinToString(
                        ", ") { (field, count) -> "$field=$count" }
                }",
            )
        }
        if (throwable.issues.isNotEmpty()) {
            text.appendLine("Sample record indices (0-based, max 10): ${throwable.issues.joinToString(",")}")
        }
    }
    if (throwable is ErrnoException) {
        text.appendLine("errno: ${throwable.errno}")
    }
    // At most 80 frames are written per throwable.
    throwable.stackTrace.take(80).forEach { frame ->
        text.appendLine("    at $frame")
    }
    // Up to 4 suppressed throwables are written before the cause. All of them share the seen set
    // and go one level deeper.
    throwable.suppressed.take(4).forEach { suppressed ->
        appendExceptionDetails(causes, text, suppressed, "Suppressed: ", depth + 1)
    }
    throwable.cause?.let { cause ->
        appendExceptionDetails(causes, text, cause, "Caused by: ", depth + 1)
    }
}
/**
 * Cancellation is rethrown untouched so it is not reported as a failure. Any other Exception is
 * wrapped with the step name, which reports show as "Stage:". Throwables that are not Exceptions
 * pass through.
 */
internal inline fun <T> runOrWrap(step: String, block: () -> T): T = try {
    block()
} catch (cause: CancellationException) {
    throw cause
} catch (@Suppress("TooGenericExceptionCaught") cause: Exception) {
    throw BackupStepException(step, cause)
}
/**
 * An existing validation exception is rethrown as is, so the innermost path and reason survive.
 * Other exceptions get empty details and issues.
 */
internal inline fun runWithValidationContext(
    path: String,
    reason: String,
    block: () -> Unit,
) {
    try {
        block()
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: BackupValidationException) {
        throw cause
    } catch (@Suppress("TooGenericExceptionCaught") cause: Exception) {
        throw BackupValidationException(path, reason, emptyMap<Any?, Any?>(), emptyList<Any?>(), cause)
    }
}
/**
 * Like runWithValidationContext, except the given details and sample list are carried on the
 * wrapper.
 */
internal inline fun runBackupValidationSafely(
    path: String,
    rule: String,
    details: Map<String, Any?> = emptyMap(),
    sampleUuids: List<String> = emptyList(),
    block: () -> Unit,
) {
    try {
        block()
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: BackupValidationException) {
        throw cause
    } catch (@Suppress("TooGenericExceptionCaught") cause: Exception) {
        throw BackupValidationException(path, rule, details, sampleUuids, cause)
    }
}

/**
 * Zips every file under this directory (except [zipFile] itself) into [zipFile], entry names
 * relative to the directory; [check] runs before each chunk, and each entry keeps to the archive
 * entry limits.
 */
internal fun File.zipTreeWithLimit(zipFile: File, check: () -> Unit) {
    // Sorting by the slash-separated relative path gives a fixed entry order. The list is built
    // before the output stream opens.
    val files = walkTopDown().filter { it.isFile && it != zipFile }.sortedBy { it.relativeTo(this).invariantSeparatorsPath }.toList()
    java.util.zip.ZipOutputStream(zipFile.outputStream().buffered()).use { zip ->
        for (file in files) {
            check()
            val name = file.relativeTo(this).invariantSeparatorsPath
            zip.putNextEntry(java.util.zip.ZipEntry(name))
            // Each entry is capped by the size that maxSizeFor gives for its name, and check also
            // runs during the copy.
            file.inputStream().use { app.util2.AppUtils.copyWithLimit(it, zip, app.util2.AppUtils.maxSizeFor(name), check) }
            zip.closeEntry()
        }
    }
}

/** Copies [zipFile] to the document at this uri, replacing its content; [check] runs before each chunk. */
internal fun android.net.Uri.writeZip(zipFile: File, check: () -> Unit) {
    // Mode "wt" opens for writing and truncates the document, so its old content is replaced.
    val output = AppBootstrap.getApplication().contentResolver.openOutputStream(this, "wt")
        ?: throw java.io.IOException("Cannot open $this")
    // No size cap applies here; only check can stop the copy.
    output.use { out -> zipFile.inputStream().use { app.util2.AppUtils.copyWithLimit(it, out, Long.MAX_VALUE, check) } }
}
