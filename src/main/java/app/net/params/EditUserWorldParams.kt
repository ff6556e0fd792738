package app.net.params

import kotlinx.serialization.Serializable

/**
 * User-world editing params.
 */
@Serializable
data class EditUserWorldParams(
    val name: String? = null,
    val worldBackgroundUrl: String? = null,
    val defaultWorld: Int? = null,
    val thumbnailsUrl: String? = null,
    val worldAccessPermission: String? = null,
    val palVisitNotification: Int? = null,
    val remark: String? = null,
    val worldId: String? = null,
) : BaseParams()
