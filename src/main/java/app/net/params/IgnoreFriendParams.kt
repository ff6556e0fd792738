package app.net.params

import gb.Serializable

@Serializable
data class IgnoreFriendParams(val linkUserId: String) : BaseParams() {

    companion object {
    }
}
