/*
 * Serializable email holder whose @SerialName fixes its serial name regardless of its package.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.net.params.SendEmailParams")
data class SendEmailParams(
    val email: String
)
