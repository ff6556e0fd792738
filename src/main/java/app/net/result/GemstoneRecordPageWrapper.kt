/*
 * Holds one page of gemstone records plus its paging counters; any absent field decodes to empty
 * or zero.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class GemstoneRecordPageWrapper(
    val records: List<GemstoneRecord> = emptyList(),
    val current: Int = 0,
    val pages: Int = 0,
    val size: Int = 0,
    val total: Int = 0
)
