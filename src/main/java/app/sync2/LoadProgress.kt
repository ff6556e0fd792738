package app.sync2

/**
 * Load state of the pal world screen for one load [generation]: weighted progress (0..1), whether
 * every stage is done, and how the load ended.
 */
data class LoadProgress(
    val generation: Long,
    val progress: Double,
    val isComplete: Boolean,
    val failed: Boolean,
    val isClosed: Boolean,
    val errorCode: Int?,
    val errorMessage: String?,
)
