/*
 * Holds a phone number and verification code for login, which PhoneLoginParamsSerializer
 * serializes as two required strings. Unlike the BaseParams subclasses, it carries no version or
 * userId.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = PhoneLoginParamsSerializer::class)
class PhoneLoginParams {

    val phoneNumber: String

    val verificationCode: String

    // Used by the serializer; both fields are required.
    constructor(__bitmask: Int, phoneNumber: String?, verificationCode: String?) {
        // 3 is bits 1 and 2. If only phoneNumber was read, the masked value is 1 and a
        // missing-field exception is thrown, so the !! below only ever see values that were
        // actually read.
        if (3 != __bitmask and 3) {
            throwMissingFieldException(__bitmask, 3, PhoneLoginParamsSerializer.descriptor)
        }
        this.phoneNumber = phoneNumber!!
        this.verificationCode = verificationCode!!
    }

    constructor(phoneNumber: String, verificationCode: String) {
        this.phoneNumber = phoneNumber
        this.verificationCode = verificationCode
    }

    /**
     * The classes must match exactly and both fields are compared. hashCode combines the same two
     * fields in the same order, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as PhoneLoginParams

        if (phoneNumber != other.phoneNumber) return false
        if (verificationCode != other.verificationCode) return false

        return true
    }

    override fun hashCode(): Int {
        var dataRes = 0
        dataRes = 31 * dataRes + phoneNumber.hashCode()
        dataRes = 31 * dataRes + verificationCode.hashCode()
        return dataRes
    }

    override fun toString(): String {
        return "PhoneLoginParams(phoneNumber=$phoneNumber, verificationCode=$verificationCode)"
    }

    companion object
}
