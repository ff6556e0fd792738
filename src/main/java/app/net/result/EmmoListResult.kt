/*
 * Wraps one required EmmoList; the extra constructor ignores its seen mask and throws
 * SerializationException when emmoList is null.
 */
package app.net.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException

@Serializable(with = EmmoListResultSerializer::class)
data class EmmoListResult(
	val emmoList: app.net.result.EmmoList) {
	/** For the serializer, which requires emmoList. */
	constructor(seen: Int, emmoList: EmmoList?) : this(emmoList ?: throw SerializationException("Field 'emmoList' is required"))
}
