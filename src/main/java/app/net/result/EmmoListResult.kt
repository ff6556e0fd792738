package app.net.result

import kotlinx.serialization.Serializable

/**
 * emmoList has no default, so decoding needs that key present.
 */
@Serializable
data class EmmoListResult(
	val emmoList: app.net.result.EmmoList)
