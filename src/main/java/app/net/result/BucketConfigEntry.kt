/*
 * Serializable label-value pair; each field defaults to an empty string.
 */
package app.net.result

import kotlinx.serialization.Serializable

// 桶配置返回数据类
@Serializable
data class BucketConfigEntry(
    val dictLabel: String = "",
    val dictValue: String = ""
) {
    companion object
}
