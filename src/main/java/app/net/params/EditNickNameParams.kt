/*
 * Serializable parameter holder with a single user name string, extending BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class EditNickNameParams(
    val userName: String
) : BaseParams()
