package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A missing "list" key decodes to an empty list rather than null.
 */
@Serializable(with = WorldTemplateListSerializer::class)
data class WorldTemplateList(
    val list: List<WorldTemplate> = emptyList()
) {
    /** For the serializer: an unread list stays empty. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, list: List<*>?) : this((list as List<WorldTemplate>?) ?: emptyList())

    companion object {
        /** For the serializer, which reads the list serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<List<WorldTemplate>>>> = arrayOf(lazy { ListSerializer(WorldTemplate.serializer()) })
    }
}
