package app.net.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Report-type catalog. `dict` is required and its entries are passed through as-is.
 */
@Serializable
data class ReportTypeResult(
    val dict: List<JsonElement>,
)
