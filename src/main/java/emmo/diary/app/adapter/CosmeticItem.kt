/*
 * Wraps one PalCosmetic as a list row; equals and hashCode depend only on that cosmetic, so rows
 * for equal cosmetics compare equal.
 */
package emmo.diary.app.adapter

import app.net.result.PalCosmetic

class CosmeticItem(val cosmetic: PalCosmetic) : BaseViewItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CosmeticItem) return false
        if (this.cosmetic != other.cosmetic) return false
        return true
    }

    override fun hashCode(): Int {
        return this.cosmetic.hashCode()
    }

    override fun toString(): String {
        return "Item(cosmetic=$cosmetic)"
    }
}
