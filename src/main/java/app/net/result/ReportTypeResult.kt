package app.net.result

import kotlinx.serialization.Serializable

/**
 * Report-type catalog. `dict` is required and its entries are passed through as-is.
 */
@Serializable(with = ReportTypeResultSerializer::class)
data class ReportTypeResult(
    @JvmField val dict: List<ReportType>,
)
