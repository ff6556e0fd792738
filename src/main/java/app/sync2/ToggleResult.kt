package app.sync2

/**
 * Outcome of a toggle request.
 */
sealed class ToggleResult
