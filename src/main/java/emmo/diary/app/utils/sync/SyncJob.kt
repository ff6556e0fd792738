/*
 * Stores one sync task per record as an ObjectBox entity. An id of 0 marks a new object, which
 * ObjectBox gives an id on put, and both timestamps default to construction time.
 */
package emmo.diary.app.utils.sync

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class SyncJob(
    @Id var id: Long = 0,
    var recordUuid: String = "",
    var recordType: Int = 0,
    var jobStatus: Int = 0,
    var failureReason: String? = null,
    var retryCount: Int = 0,
    var createdAt: Long = System.currentTimeMillis(),
    var updatedAt: Long = System.currentTimeMillis(),
) {
    fun resetJobStatus() {
        // Only the status is reset; retryCount, failureReason and updatedAt keep their values.
        this.jobStatus = 0
    }

    companion object
}
