/*
 * Creates the export directory, then, holding the NoticeRouter lock, runs DiaryExportTask in mode
 * 0 inside a read transaction on the Helper's BoxStore. It does this only when the router's store
 * is open and belongs to the same user; otherwise it throws the no-entries PdfExportException.
 */
package app.diary.export

import app.diary.media.NoticeRouter
import app.holder.Helper
import io.objectbox.BoxStore
import java.io.File
import kotlin.coroutines.CoroutineContext
import emmo.diary.app.R

internal suspend fun ExportDirectoryJob(
    outputDir: File,
    store: Helper,
    context: CoroutineContext,
    filter: DiaryExportPeriod?,
): Int {
    Helper.verifyAccess(context, store)
    // mkdirs returns false when the directory already exists, so a reused path fails here with
    // IllegalStateException.
    check(outputDir.mkdirs())
    store.checkInitialized()
    val ownerId = store.first as String
    val count = synchronized(NoticeRouter.quaternaryRouter) {
        val boxStore = NoticeRouter.boxStore
        if (boxStore != null
            && NoticeRouter.currentUserId == ownerId
            && !boxStore.isClosed
        ) {
            store.checkInitialized()
            (store.second as BoxStore).callInReadTx(
                DiaryExportTask(store, filter, outputDir, context, 0),
            ) as Int?
        } else {
            null
        }
    }
    if (count == null) {
        throw PdfExportException(R.string.export_no_entries)
    }
    return count
}
