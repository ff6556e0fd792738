/*
 * Holds a request body with one required string, toUserId, on top of the BaseParams fields. It has
 * a caller constructor and a seen-mask constructor for deserialization. Equality, hashing and the
 * text form use toUserId alone.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class FlowerDetailParams : BaseParams {
    constructor(toUserId: String) {
        this.toUserId = toUserId
    }

    // Used by deserialization; toUserId must be present
    constructor(
        seen1: Int,
        version: String?,
        userId: String?,
        toUserId: String?,
    ) : super(seen1, version, userId) {
        // Mask 4 is bit 2, the toUserId flag. For example, seen1 = 3 (only version and userId
        // read) gives 3 and 4 = 0, so it throws before toUserId!! could fail.
        if (4 != (seen1 and 4)) {
            throwMissingFieldException(seen1, 4, FlowerDetailParams.serializer().descriptor)
        }
        this.toUserId = toUserId!!
    }

    @SerialName("toUserId")
    val toUserId: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowerDetailParams) return false
        if (toUserId != other.toUserId) return false
        return true
    }

    override fun hashCode(): Int {
        return toUserId.hashCode()
    }

    override fun toString(): String {
        return "FlowerDetailParams(toUserId=$toUserId)"
    }
}
