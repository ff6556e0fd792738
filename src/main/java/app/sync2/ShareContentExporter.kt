/*
 * Finishes a recovery export: it writes the export on the IO dispatcher, clears the shared
 * in-progress flag, then builds a report text and hands it with the export file to the view
 * model's journal file. The report is the title from titleRef, a summary filled from exportData's
 * times and counts, a per-entry section shaped by isEnabled and itemsRef, and an optional warnings
 * note, separated by blank lines.
 */
package app.sync2

import android.content.Context
import backup.RecoveryEntry
import app.backup.RecoveryLog
import app.AppBootstrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import recovery.RecoveryState
import kotlin.jvm.internal.Ref

class ShareContentExporter(
    val exportData: RecoveryLog,
    val viewModel: RecoveryViewModel,
    val itemsRef: Ref.ObjectRef<List<RecoveryEntry>>,
    val isEnabled: Ref.BooleanRef,
    val titleRef: Ref.ObjectRef<String>,
    val emmoId: String,
    val extraRef: Ref.ObjectRef<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends until WriteExportTask returns, so the flag below is cleared only
        // after the write has finished.
        withContext(Dispatchers.IO, WriteExportTask(exportData, emmoId, extraRef))

        synchronized(RecoveryState.lock) {
            RecoveryState.inProgress = false
        }

        // This default text is the fallback for both times: with startTime null and endTime set,
        // the summary shows the default as start and endTime as end.
        var duration: String =
            AppBootstrap.getApplication().getString(2131952608)

        val context: Context = AppBootstrap.getApplication()

        var templateString: String = exportData
            .startTime
            ?.toString() ?: duration

        val customString = exportData.endTime
        if (customString != null) {
            duration = customString.toString()
        }

        // Positional arguments for the summary resource: start, end, then the total, success,
        // failed, skipped and duplicate counts, then elapsed milliseconds.
        val replacements = listOf<Any?>(
            templateString,
            duration,
            exportData.totalCount,
            exportData.successCount,
            exportData.failedCount,
            exportData.skippedCount,
            exportData.duplicateCount,
            exportData.elapsedMillis
        )

        val userMessage: String = context.getString(
            2131952594, *replacements.toTypedArray<Any?>()
        )

        var submitLabel: String =
            if (exportData.hasWarnings) {
                "\n\n" + AppBootstrap.getApplication().getString(2131952598)
            } else {
                ""
            }

        val checked: List<RecoveryEntry> =
            itemsRef.element
        val enabled: Boolean =
            isEnabled.element

        // One line per entry, numbered from 1, with a text chosen by the entry's type
        val bodyBlock2: String =
            if (!enabled) {
                AppBootstrap.getApplication().getString(2131952605)
            } else if (checked.isEmpty()) {
                AppBootstrap.getApplication().getString(2131952603)
            } else {
                checked.mapIndexed { index, entry ->
                    val resId: Int = when (entry.type.ordinal) {
                        0 -> 2131952599
                        1 -> 2131952602
                        2 -> 2131952600
                        3 -> 2131952606
                        else -> throw NoWhenBranchMatchedException()
                    }
                    AppBootstrap.getApplication().getString(
                        resId, index + 1, entry.title, entry.detail, entry.time
                    )
                }.joinToString("\n")
            }

        val text: String
        // The footer depends only on the list being non-empty, so it is appended even when
        // isEnabled is false and the entry lines were replaced by the disabled message.
        if (checked.isNotEmpty()) {
            text = "\n\n" + AppBootstrap.getApplication().getString(2131952601)
        } else {
            text = ""
        }
        val completionCriteria: String =
            ((AppBootstrap.getApplication().getString(2131952604) + "\n") + bodyBlock2) + text

        val journalManager =
            viewModel.journalFile
        val startLabel: String =
            (((titleRef.element.toString() + "\n\n") + userMessage) + "\n\n") + completionCriteria + submitLabel

        val exportEntry: JournalFile =
            JournalFile(exportData.file, startLabel)
        journalManager.j(exportEntry)
    }
}
