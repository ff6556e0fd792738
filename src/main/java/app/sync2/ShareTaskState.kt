/*
 * Holds one export task snapshot: status, message, progress counts and the resulting share or
 * error files.
 */
package app.sync2

import java.io.File

data class ShareTaskState(
    @JvmField val operation: ExportStatus =ExportStatus.IDLE,
    val message: String = "",
    val completed: Int = 0,
    val total: Int = 0,
    val counts: List<Any> = emptyList(),
    val shareFile: File? = null,
    val errorFile: File? = null,
)
