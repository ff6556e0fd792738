/*
 * Holds the items returned by a code redemption, and the list defaults to empty.
 */
package app.net.result

data class RedeemCodeResult(
    val items: List<RedeemedItem> = emptyList(),
)
