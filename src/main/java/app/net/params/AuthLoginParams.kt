/*
 * Parameter object with a required authSource, optional openid, nickname and avatarUrl defaulting
 * to "", and an optional callback, encoded through AuthLoginParamsSerializer.
 */
package app.net.params

import app.content.ThirdCallBack
import kotlinx.serialization.Serializable

@Serializable(with = AuthLoginParamsSerializer::class)
data class AuthLoginParams(
    val authSource: String,
    val openid: String? = "",
    val nickname: String? = "",
    val avatarUrl: String? = "",
    val callback: ThirdCallBack? = null
): BaseParams() {
    ////////////////////////////////////////////////////////////////////////////
    //// 生成类
    ////////////////////////////////////////////////////////////////////////////
    companion object
}
