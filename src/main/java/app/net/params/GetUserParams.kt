/*
 * Serializable request body holding the user hash id taken from a shared third-party link.
 */
package app.net.params

import kotlinx.serialization.Serializable

/**
     * linkUserId 分享的第三方链接中用户HashId
 */
@Serializable
data class GetUserParams(val linkUserId: String) : BaseParams() {
    companion object
}
