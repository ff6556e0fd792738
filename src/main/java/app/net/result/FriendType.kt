/*
 * Maps an API string to FriendKind, with PLATONIC_FRIEND for unmatched values, and exposes its
 * serializer.
 */
package app.net.result

import kotlinx.serialization.KSerializer

object FriendType {
    fun fromValue(value: String): FriendKind =
        FriendKind.values().firstOrNull { it.apiValue == value } ?: FriendKind.PLATONIC_FRIEND
    fun serializer(): KSerializer<FriendKind> = FriendKind.serializer()
}
