package app.net.result

import kotlinx.serialization.Serializable

/**
 * The wallet equity: gem and crystal counts.
 */
@Serializable
data class Wallet(
    val gem: Int = 0,
    val crystal: Int = 0,
)
