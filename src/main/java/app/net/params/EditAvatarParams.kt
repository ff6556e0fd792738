/*
 * Request body carrying one avatarUrl string on top of BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

/**
* ## 修改用户头像
* 
* @param [avatarUrl] 用户头像
*/
@Serializable
public data class EditAvatarParams(
    public val avatarUrl: String
) : BaseParams() {

    public companion object
}
