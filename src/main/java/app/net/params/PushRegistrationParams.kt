/*
 * Serializable user and registration ids; version falls back to a fixed string when omitted.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class PushRegistrationParams(
    val userId: String,
    val registrationId: String,
    val version: String = "3.2.0",
) {
    companion object
}
