package app.sync2

/**
 * Successful toggle result; [enabled] is the state now in force.
 */
data class Success(
    val enabled: Boolean
) : ToggleResult()
