/*
 * Carries one readType string that defaults to "0"; it does not extend BaseParams, so it has no
 * version or userId.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class MessageCountParams(
    val readType: String = "0"
) {
    ////////////////////////////////////////////////////////////////////////////
    //// 生成类
    ////////////////////////////////////////////////////////////////////////////
    companion object
}
