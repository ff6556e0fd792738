/*
 * Request body carrying a new personal signature plus the inherited base fields.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class EditMottoParams(
    val personalSignature: String,
) : BaseParams(){}
