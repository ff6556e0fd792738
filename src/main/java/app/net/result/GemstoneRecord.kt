/*
 * Serializable gemstone record whose fields all have defaults, so absent keys still decode; ref
 * may be null.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class GemstoneRecord(

	val id: String = "",
	val amount: Int = 0,

	val createTime: Long = 0,

	val desc: String = "",
	val ref: GemstoneRecordRef? = null,
	val title: String = "",
	val type: Int = 0
){
	companion object
}
