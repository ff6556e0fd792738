/*
 * PalTemplate carrying an amount and an image URL, which name() also returns.
 */
package app.net.result

data class Gemstone(
    val amount: Int,
    val itemImageUrl: String
) : PalTemplate() {
    override fun name(): String = itemImageUrl
}
