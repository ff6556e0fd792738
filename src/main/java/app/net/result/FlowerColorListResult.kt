package app.net.result

import kotlinx.serialization.Serializable

/**
 * Entries may be null. A missing dict decodes to an empty list.
 */
@Serializable
data class FlowerColorListResult(
    val dict: List<String?> = listOf(),
)
