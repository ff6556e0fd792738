/*
 * Serializable parameters carrying one rank type as an unchecked string.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class ListEmmoRankParams(val rankType: String) : BaseParams()
