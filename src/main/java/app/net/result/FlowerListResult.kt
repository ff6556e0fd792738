/*
 * Serializable wrapper holding FlowerListItem entries, empty when the key is absent.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class FlowerListResult(
	val list: List<FlowerListItem> = emptyList()
)
