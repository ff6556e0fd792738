/*
 * Holds one required background string; EditBackgroundParamsSerializer encodes it together with
 * the version and userId from BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable(with = EditBackgroundParamsSerializer::class)
data class EditBackgroundParams(
    val background: String
) : BaseParams() {
    ////////////////////////////////////////////////////////////////////////////
    //// 生成类
    ////////////////////////////////////////////////////////////////////////////
    companion object
}
