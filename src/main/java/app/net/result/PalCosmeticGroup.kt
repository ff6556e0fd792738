/*
 * Holds a title and a list of PalCosmetic items, both empty by default, encoded through
 * ItemsWrapperSerializer.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable(with = app.net.result.ItemsWrapperSerializer::class)
data class PalCosmeticGroup(
  val title: String = "",
  val items: List<PalCosmetic> = emptyList()
)
