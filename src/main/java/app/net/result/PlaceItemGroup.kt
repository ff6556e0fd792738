/*
 * Groups placed-item records under one item, counting those not placed in the world and finding
 * the largest timestamp; equality and hashing compare item and items.
 */
package app.net.result

class PlaceItemGroup(
    val item: PalWorldItem,
    val items: List<PWPlacedItem>
) {
    fun countUnchecked(): Int {
        return items.count { !it.isPlacedInWorld }
    }

    fun maxAmount(): Long {
        // Uses placedAt, else createTime, else 0; an empty items list also gives 0.
        return items.maxOfOrNull { it.placedAt ?: it.createTime ?: 0L } ?: 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceItemGroup) return false
        if (item != other.item) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "PWPlaceItemGroup(item=$item, items=$items)"
    }
}
