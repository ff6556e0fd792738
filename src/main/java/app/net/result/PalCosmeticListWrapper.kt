package app.net.result

import kotlinx.serialization.Serializable

/**
 * Cosmetic-catalog result. The items may arrive under either `cosmeticList` or
 * `accessoriesList` (see [resolveList]).
 */
@Serializable
data class PalCosmeticListWrapper(
    val cosmeticList: List<PalCosmetic> = emptyList(),
    /** Fallback key; used when [cosmeticList] is empty. */
    val accessoriesList: List<PalCosmetic> = emptyList(),
) {
    /** The catalog regardless of which key arrived. */
    fun resolveList(): List<PalCosmetic> = cosmeticList.ifEmpty { accessoriesList }
}
