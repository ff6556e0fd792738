package app.net.params

import kotlinx.serialization.Serializable

/**
 * Group notification setting params.
 */
@Serializable
data class NoticeSettingGroupUpdateParams(
    val groupCode: String,
    val enabled: Int,
) : BaseParams()
