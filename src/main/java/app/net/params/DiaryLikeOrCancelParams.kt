/*
 * Holds a request body with two required strings, serverId and like, on top of the BaseParams
 * fields. Callers use the two-argument constructor. The serializer uses the seen-mask constructor,
 * which also checks that both fields were present. Equality, hashing and the text form cover only
 * serverId and like.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class DiaryLikeOrCancelParams : BaseParams {
    constructor(serverId: String, like: String) {
        this.serverId = serverId
        this.like = like
    }

    // Used by deserialization; serverId and like must be present
    constructor(
        seen1: Int,
        version: String?,
        userId: String?,
        serverId: String?,
        like: String?,
    ) : super(seen1, version, userId) {
        // 0xc is binary 1100: bit 2 is serverId and bit 3 is like. For example, seen1 = 7 (binary
        // 0111) lacks like, and 7 and 12 gives 4, so it throws before like!! runs.
        if (12 != (seen1 and 0xc)) {
            throwMissingFieldException(seen1, 12, DiaryLikeOrCancelParams.serializer().descriptor)
        }
        this.serverId = serverId!!
        this.like = like!!
    }

    @SerialName("serverId")
    val serverId: String

    @SerialName("like")
    val like: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiaryLikeOrCancelParams) return false
        if (serverId != other.serverId) return false
        if (like != other.like) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier fold as equals' field order, leaving out the base fields.
        return serverId.hashCode() * 31 + like.hashCode()
    }

    override fun toString(): String {
        return "DiaryLikeOrCancelParams(serverId=$serverId, like=$like)"
    }
}
