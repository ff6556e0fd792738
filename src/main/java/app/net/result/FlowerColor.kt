package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class FlowerColor(
    val dictValue: String = "",
    val dictSort: Int = 0,
    val status: String = "0",
)
