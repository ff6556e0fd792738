/*
 * Holds one page of flower watering items as received and turns it into a TippingListResult
 * through paginate. paginate takes items from records when present and otherwise from list, and
 * fills each paging field the response lacks from the caller's page and pageSize.
 */
package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = FlowerWateringListResultSerializer::class)
data class FlowerWateringListResult(
    val list: List<FlowerWateringItem> = emptyList(),
    val total: Int? = null,
    val pages: Int? = null,
    val records: List<FlowerWateringItem>? = null,
    val current: Int? = null,
    val size: Int? = null
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(
        seen: Int, list: List<FlowerWateringItem>?, total: Int?, pages: Int?, records: List<FlowerWateringItem>?, current: Int?, size: Int?,
    ) : this(list ?: emptyList(), total, pages, records, current, size)

    companion object {
        private val items = lazy { ListSerializer(FlowerWateringItem.serializer()) }

        /** For the serializer, which reads the list serializers at element indices 0 and 3. */
        val childSerializers: Array<Lazy<KSerializer<List<FlowerWateringItem>>>> = Array(6) { items }
    }


    /**
     * Throws IllegalArgumentException unless page and pageSize are positive. A positive current or
     * size from the response wins over them.
     */
    fun paginate(page: Int, pageSize: Int): TippingListResult {
        require(page > 0 && pageSize > 0)
        val effectiveItems = records ?: list
        val effectivePage = (current?.takeIf { it > 0 } ?: page)
        val effectivePageSize = (size?.takeIf { it > 0 } ?: pageSize)
        // The page count comes from pages (clamped at 0), else from total rounded up, e.g. 45
        // items at size 20 give (45 + 20 - 1) / 20 = 3. With neither, a full page of 20 items on
        // page 2 suggests a next page and gives 3, while 7 items give 2.
        val effectivePages =
            pages?.coerceAtLeast(0) ?: total?.let {
                ((it.coerceAtLeast(0) + effectivePageSize - 1L) / effectivePageSize).toInt()
            } ?: (if (effectiveItems.size >= effectivePageSize) effectivePage + 1 else effectivePage)

        // Rows whose userId is still blank after the wateringUserId fallback are dropped after
        // mapping, yet the fallback total still counts them: page 3, size 20 and 5 items give 2 *
        // 20 + 5 = 45. currencyType survives only for gem or crystal with a non-null, non-negative
        // amount.
        return TippingListResult(
            records = effectiveItems.map { tipping ->
                TippingItem(
                    id = tipping.id,
                    userId = tipping.userId.takeIf { !it.isBlank() } ?: tipping.wateringUserId,
                    userName = tipping.userName,
                    avatarUrl = tipping.avatarUrl,
                    isVip = tipping.isVip || tipping.isLifeVip,
                    amount = tipping.amount ?: 0,
                    currencyType = tipping.unlockType
                        ?.takeIf { it in listOf("gem", "crystal") && tipping.amount != null && tipping.amount >= 0 }
                )
            }.filter { !it.userId.isBlank() },
            total = total ?: ((effectivePage - 1) * effectivePageSize + effectiveItems.size),
            current = effectivePage,
            size = effectivePageSize,
            pages = effectivePages
        )
    }
}
