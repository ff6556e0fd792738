package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
/**
 * A missing list key decodes to an empty list.
 */
@kotlinx.serialization.Serializable(with = FlowerShapeListResultSerializer::class)
data class FlowerShapeListResult(
    val list: List<FlowerShape> = emptyList()
) {
    companion object {
        /** For the serializer, which reads the list serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy { ListSerializer(FlowerShape.serializer()) })
    }
}
