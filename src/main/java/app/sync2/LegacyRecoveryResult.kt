/*
 * Pairs a result message with a log file that may be null.
 */
package app.sync2

import java.io.File

data class LegacyRecoveryResult(
    val message: String,
    val log: File?,
)
