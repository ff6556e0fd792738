package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so an empty object decodes to a blank title and no items.
 */
@Serializable(with = PalCosmeticGroupSurrogateSerializer::class)
data class GroupSurrogate(
    val title: String = "",
    val items: List<PalCosmetic> = emptyList(),
){
    companion object {
        /** For the serializer, which reads the items serializer at element index 1. */
        val childSerializers: Array<Lazy<KSerializer<List<PalCosmetic>>>> = Array(2) { lazy { ListSerializer(PalCosmetic.serializer()) } }
    }

}
