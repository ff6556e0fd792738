package app.net.result

/**
 * A missing list key decodes to an empty list.
 */
@kotlinx.serialization.Serializable
data class FlowerShapeListResult(
    val list: List<FlowerShape> = emptyList()
)
