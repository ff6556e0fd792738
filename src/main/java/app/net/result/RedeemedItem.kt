/*
 * Pairs an item's name with an image URL that may be null.
 */
package app.net.result

data class RedeemedItem(
    val name: String,
    val imageUrl: String?
)
