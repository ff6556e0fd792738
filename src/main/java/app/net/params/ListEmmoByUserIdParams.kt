/*
 * A BaseParams subclass pairing a linkUserId with three integers, current, size (default 20) and
 * type, which its serializer maps to indices 2 to 5.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class ListEmmoByUserIdParams(
    val linkUserId: String,
    val current: Int,
    val size: Int = 20,
    val type: Int
) : BaseParams() {
    companion object
}
