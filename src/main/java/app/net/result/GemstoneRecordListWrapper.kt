package app.net.result

import kotlinx.serialization.Serializable

/**
 * Gemstone-transaction records result: the record page plus the gem/crystal totals.
 */
@Serializable
data class GemstoneRecordListWrapper(
    val list: GemstoneRecordPageWrapper = GemstoneRecordPageWrapper(),
    val gem: Int = 0,
    val crystal: Int = 0,
)
