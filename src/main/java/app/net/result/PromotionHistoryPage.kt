/*
 * Holds one page of the user's promotion records, built by PromotionHistoryPageSerializer through
 * the secondary constructor. That constructor turns a null records list into an empty one and
 * drops null entries, so [a, null, b] keeps a and b.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

/** A page of the user's promotion records. */
@Serializable(with = PromotionHistoryPageSerializer::class)
data class PromotionHistoryPage(
    val records: List<PromotionRecord> = emptyList(),
    val total: Long = 0L,
    val size: Int = 0,
    val current: Int = 0,
    val pages: Int = 0,
) {
    /** For the serializer; absent elements keep their zero values. */
    constructor(@Suppress("UNUSED_PARAMETER") seen: Int, records: List<PromotionRecord?>?, total: Long, size: Int, current: Int, pages: Int) :
        this(records.orEmpty().filterNotNull(), total, size, current, pages)

    companion object {
        // The nullable element serializer lets a single record decode as null rather than fail the
        // page.
        val childSerializers: Array<Lazy<KSerializer<List<PromotionRecord?>>>> =
            arrayOf(lazy { ListSerializer(PromotionRecord.serializer().nullable) })
    }
}
