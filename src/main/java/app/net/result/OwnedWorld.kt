package app.net.result

import kotlinx.serialization.Serializable

/**
 * Represents a user-owned world.
 */
@Serializable
data class OwnedWorld(
    @JvmField val id: String,
    val name: String? = null,
    val exampleImageUrl: String? = null,
    val defaultWorld: String = "0"
)
