package app.net.params

import kotlinx.serialization.Serializable

/**
 * invitationCode has no default, so decoding fails without it.
 */
@Serializable
data class FillInviteCodeParams(
    val invitationCode: String
):BaseParams(){
    companion object {
    }
}
