/*
 * Holds one timestamp value, a Long that defaults to zero.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class PWTimeWrapper(
    val timestamp: Long = 0,
)
