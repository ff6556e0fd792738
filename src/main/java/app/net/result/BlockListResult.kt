package app.net.result

import app.content.User
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * blockList has no default, so decoding fails when the key is absent.
 */
@Serializable(with = BlockListResultSerializer::class)
data class BlockListResult(
    val blockList: List<User>,
) {
    companion object {
        /** For the serializer, which reads the blockList serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<List<User>>>> = arrayOf(lazy { ListSerializer(User.serializer()) })
    }
}
