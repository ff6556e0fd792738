/*
 * Exception for a failed backup validation that carries the offending path, reason, details map
 * and issue list.
 */
package app.backup

internal class BackupValidationException(
    val path: String,
    val reason: String?,
    val details: Map<*, *>,
    val issues: List<*>,
    cause: Exception?
) : IllegalArgumentException("Backup validation failed", cause)
