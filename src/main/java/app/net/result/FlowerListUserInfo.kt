/*
 * Serializable holder for an optional user name, null when the input omits it.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class FlowerListUserInfo(
    val userName: String? = null
)
