/*
 * Same shape as PWPlacedUnlock: an amount and a CurrencyType, defaulting to 0 and GEM.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class StickerStoreUnlockOption(
    val amount: Int = 0,
    val type: CurrencyType = CurrencyType.GEM
) {
    companion object {}
}
