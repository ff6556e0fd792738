/*
 * Pairs a user item id with its content; userId and both timestamps default to null.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class PlaceItemContent(
	val userItemId: String = "",
	val content: String = "",
	val userId: String? = null,
	val createTime: Long? = null,
	val updateTime: Long? = null,
) {
	constructor() : this("")
}
