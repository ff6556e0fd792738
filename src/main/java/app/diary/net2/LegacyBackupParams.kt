/*
 * Serializable single-field payload holding one user id as a string.
 */
package app.diary.net2

import kotlinx.serialization.Serializable

@Serializable
data class LegacyBackupParams(
    val userId: String
)
