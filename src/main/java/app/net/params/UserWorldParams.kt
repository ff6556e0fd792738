package app.net.params

import kotlinx.serialization.Serializable

/**
 * User world params.
 */
@Serializable
data class UserWorldParams(
    val worldId: String? = null,
) : BaseParams()
