/*
 * The failed ToggleResult, with the target enabled flag and an optional cause.
 */
package app.sync2

data class Failure(
    val targetEnabled: Boolean,
    val error: Throwable?
) : ToggleResult()
