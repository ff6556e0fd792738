/*
 * Request body with paging values current and size and a userName, plus the base fields.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class SearchUserParams(
    val current: Int,
    val size: Int,
    val userName: String,
) : BaseParams()
