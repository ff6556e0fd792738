/*
 * Holds one immutable loading snapshot: its progress, readiness and failure flags, and an optional
 * error code and message.
 */
package app.sync2

data class WorldLoadingState(
    val id: Long,
    val progress: Double,
    val dataReady: Boolean,
    val ready: Boolean,
    val failed: Boolean,
    val errorCode: Int?,
    val message: String?
)
