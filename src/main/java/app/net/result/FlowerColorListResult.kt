package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Entries may be null. A missing dict decodes to an empty list.
 */
@Serializable(with = FlowerColorListResultSerializer::class)
data class FlowerColorListResult(
    val dict: List<FlowerColor> = listOf(),
) {
    /** For the serializer: an unread dict stays empty. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, dict: List<*>?) : this((dict as List<FlowerColor>?) ?: listOf())

    companion object {
        /** For the serializer, which reads the dict serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<List<FlowerColor>>>> = arrayOf(lazy { ListSerializer(FlowerColor.serializer()) })
    }
}
