package app.net.params

import kotlinx.serialization.Serializable

/**
 * Chat report params.
 */
@Serializable
data class ChatReportParams(
    val type: String,
    val informUserId: String,
    val beInformedUserId: String,
) : BaseParams()
