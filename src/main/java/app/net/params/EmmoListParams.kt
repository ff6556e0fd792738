/*
 * Carries a page request, current and size, plus an optional lang, over the base version and
 * userId. The bitmask constructor, called by EmmoListParamsSerializer, requires current and size
 * and keeps lang only when its bit was read. The two-argument constructor is for direct
 * construction and fixes size.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = EmmoListParamsSerializer::class)
class EmmoListParams : BaseParams {

    val current: Int

    val size: Int

    val lang: String?

    // Used by the serializer; current and size are required, lang is optional.
    constructor(
        bitmask: Int,
        current: Int,
        size: Int,
        version: String?,
        userId: String?,
        lang: String?
    ) : super(bitmask, version, userId) {
        // 12 is bits 4 and 8 (current and size); lang's bit 16 is optional. So bitmask 4 (only
        // current read) throws, while bitmask 12 passes and sets lang to null.
        if (12 != bitmask and 12) {
            throwMissingFieldException(bitmask, 12, EmmoListParamsSerializer.descriptor)
        }
        this.current = current
        this.size = size
        this.lang = (if (16 and bitmask != 0) lang else null)
    }

    constructor(current: Int, lang: String?) : super() {
        this.current = current
        // Size is fixed at 20 here, so EmmoListParams(2, lang) has current 2 and size 20.
        this.size = 20
        this.lang = lang
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as EmmoListParams

        if (current != other.current) return false
        if (size != other.size) return false
        if (lang != other.lang) return false

        return true
    }

    override fun hashCode(): Int {
        var result = current
        result = 31 * result + size
        result = 31 * result + (lang?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EmmoListParams(current=$current, size=$size, lang=$lang)"
    }

    companion object
}
