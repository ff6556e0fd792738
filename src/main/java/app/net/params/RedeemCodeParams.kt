/*
 * Holds a request body with one required string, code, on top of the BaseParams fields. It has a
 * caller constructor and a seen-mask constructor for deserialization. Equality, hashing and the
 * text form depend on code alone.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class RedeemCodeParams : BaseParams {
    constructor(code: String) {
        this.code = code
    }

    // Used by deserialization; code must be present
    constructor(
        seen1: Int,
        version: String?,
        userId: String?,
        code: String?,
    ) : super(seen1, version, userId) {
        // Mask 4 is bit 2, code's flag. For example, seen1 = 3 (only the base fields read) gives 3
        // and 4 = 0, so it throws before code!! runs.
        if (4 != (seen1 and 4)) {
            throwMissingFieldException(seen1, 4, RedeemCodeParams.serializer().descriptor)
        }
        this.code = code!!
    }

    @SerialName("code")
    val code: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedeemCodeParams) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "RedeemCodeParams(code=$code)"
    }
}
