/*
 * Serializable email address and verification code, inheriting from BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class EmailBindParams(
    val email: String,
    val verificationCode: String
) : BaseParams() {
    companion object
}
