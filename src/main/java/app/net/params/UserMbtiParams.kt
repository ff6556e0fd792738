/*
 * Request body carrying an mbti string plus the inherited base fields.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class UserMbtiParams(
    val mbti: String,
) : BaseParams(){}
