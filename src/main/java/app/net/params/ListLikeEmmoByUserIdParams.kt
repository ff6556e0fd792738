/*
 * Holds a paged request body: linkUserId, a page number current and a page size, on top of the
 * BaseParams fields. Requests built by callers always get a size of 20. Only the deserialization
 * constructor can carry another size, and it requires all three own fields to be present.
 * Equality, hashing and the text form use the three own fields only.
 */
package app.net.params

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class ListLikeEmmoByUserIdParams : BaseParams {
    constructor(
        linkUserId: String,
        current: Int,
    ) {
        this.linkUserId = linkUserId
        this.current = current
        // The page size is fixed for caller-built requests. The caller chooses only which page to
        // ask for.
        this.size = 20
    }

    // Used by deserialization; linkUserId, current and size must all be present
    constructor(
        seen1: Int,
        current: Int,
        size: Int,
        version: String?,
        userId: String?,
        linkUserId: String?,
    ) : super(seen1, version, userId) {
        // 0x1c is 28, binary 11100, bits 2 to 4 for the three own fields. current and size arrive
        // as plain Ints with no null to mark absence, so this mask is what separates a real 0 from
        // a missing value. For example, seen1 = 0b1111 lacks bit 4 and throws.
        if (28 != (seen1 and 0x1c)) {
            throwMissingFieldException(seen1, 28, ListLikeEmmoByUserIdParams.serializer().descriptor)
        }
        this.linkUserId = linkUserId!!
        this.current = current
        this.size = size
    }

    @SerialName("linkUserId")
    val linkUserId: String

    @SerialName("current")
    val current: Int

    @SerialName("size")
    val size: Int

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListLikeEmmoByUserIdParams) return false
        if (linkUserId != other.linkUserId) return false
        if (current != other.current) return false
        return size == other.size
    }

    override fun hashCode(): Int {
        // Expands to ((linkUserId.hashCode() * 31) + current) * 31 + size, with Int overflow
        // wrapping.
        return (linkUserId.hashCode() * 31 + current) * 31 + size
    }

    override fun toString(): String {
        return "ListLikeEmmoByUserIdParams(linkUserId=$linkUserId, current=$current, size=$size)"
    }
}
