package app.net.result

import kotlinx.serialization.Serializable

@Serializable(with = FlowerColorSerializer::class)
data class FlowerColor(
    val dictValue: String = "",
    val dictSort: Int = 0,
    val status: String = "0",
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(seen: Int, dictValue: String?, dictSort: Int, status: String?) : this(dictValue ?: "", dictSort, status ?: "0")
}
