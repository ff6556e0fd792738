package app.media.util

import app.diary.media.NoticeRouter
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.utils.sync.SyncJob

/** Failures of backend calls as results, the upload queue of changed records, and error reports. */
object WorkManagerBase {

    /** The failure [error] as an [ExceptionResult]; a cancellation is thrown on. */
    @JvmStatic
    fun toNetworkError(error: Throwable): ExceptionResult = error.toNetworkError()

    @JvmStatic
    fun networkError(error: Throwable): ExceptionResult = error.toNetworkError()

    @JvmStatic
    fun fromException(error: Throwable): ExceptionResult = error.toNetworkError()

    @JvmStatic
    fun toResult(error: Throwable): ExceptionResult = error.toNetworkError()

    @JvmStatic
    fun toErrorResult(error: Throwable): ExceptionResult = error.toNetworkError()

    @JvmStatic
    fun isHttpUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))

    /**
     * Queues the record [recordUuid] of [recordType] for upload in the user's database and returns
     * its job. A job already queued for it is reused; unless it is being uploaded (status 1) it is
     * set back to waiting (status 0).
     */
    @JvmStatic
    fun enqueueSyncJob(recordType: Int, recordUuid: String): SyncJob {
        val store = NoticeRouter.boxStore ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        return store.callInTxNoException {
            val box = store.boxFor(SyncJob::class.java)
            val now = System.currentTimeMillis()
            val existing = box.all.firstOrNull { it.recordType == recordType && it.recordUuid == recordUuid }
            val job = when {
                existing == null -> SyncJob(recordUuid = recordUuid, recordType = recordType, createdAt = now, updatedAt = now)
                existing.jobStatus == 1 -> existing
                else -> existing.copy(jobStatus = 0, updatedAt = now)
            }
            if (job !== existing) box.put(job)
            job
        }
    }

    /**
     * Appends [throwable] to [builder] like a stack trace: "[prefix][throwable]", its frames, then its
     * suppressed exceptions and cause, indented one tab per [depth]. [seen] stops reference cycles.
     */
    @JvmStatic
    fun appendThrowable(seen: MutableSet<Throwable>, builder: StringBuilder, throwable: Throwable, prefix: String, depth: Int) {
        val indent = "\t".repeat(depth)
        if (!seen.add(throwable)) {
            builder.append(indent).append(prefix).append("[CIRCULAR REFERENCE: ").append(throwable).append("]\n")
            return
        }
        builder.append(indent).append(prefix).append(throwable).append('\n')
        for (frame in throwable.stackTrace) {
            builder.append(indent).append("\tat ").append(frame).append('\n')
        }
        for (suppressed in throwable.suppressed) {
            appendThrowable(seen, builder, suppressed, "Suppressed: ", depth + 1)
        }
        throwable.cause?.let { appendThrowable(seen, builder, it, "Caused by: ", depth) }
    }
}
