/*
 * Serializable result wrapping a single User under a fixed serial name.
 */
package app.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.GetUserResult")
data class GetUserResult (
    val user: User
)
