/*
 * Wraps a list of strings that decodes as empty when its key is absent.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class PalListWrapper(val list: List<String> = emptyList()) {
	constructor() : this(emptyList())
}
