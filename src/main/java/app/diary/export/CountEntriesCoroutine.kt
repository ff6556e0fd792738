/*
 * Counts the diary entries matched by an export period's query, but only while NoticeRouter's
 * shared store is open for the helper's current user; otherwise throws PdfExportException.
 */
package app.diary.export

import app.diary.media.NoticeRouter
import app.holder.Helper
import emmo.diary.app.R

internal fun countEntriesCoroutine(
    service: Helper,
    period: DiaryExportPeriod,
): Int {
    service.ensureReady()
    val currentUserId = service.userId as String
    // The lock is held across both the store check and the count.
    synchronized(NoticeRouter) {
        val boxStore = NoticeRouter.boxStore
        if (boxStore != null &&
            NoticeRouter.currentUserId == currentUserId &&
            !boxStore.isClosed
        ) {
            service.ensureReady()
            return service
                .buildDiaryQuery(period)
                .use { it.count().toInt() }
        }
    }
    throw PdfExportException(R.string.action_error)
}
