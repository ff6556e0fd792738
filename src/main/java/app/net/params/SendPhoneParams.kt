package app.net.params

import kotlinx.serialization.Serializable

/**
 * Phone number params.
 */
@Serializable
data class SendPhoneParams(
    val phoneNumber: String,
)
