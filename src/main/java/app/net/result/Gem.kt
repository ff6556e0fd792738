package app.net.result

/**
 * A gemstone item with its amount and image URL.
 */
data class Gem(val amount: Int, val itemImageUrl: String = "") : PalTemplate() {
    // The template's name is the item image URL.
    override fun name(): String = itemImageUrl
}
