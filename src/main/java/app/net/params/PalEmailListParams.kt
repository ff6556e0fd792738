package app.net.params

import kotlinx.serialization.Serializable

/**
     * 筛选自己的信件列表
     * size 页数
     * current 偏移量
 */
@Serializable
data class PalEmailListParams(
    val current: String,
    val size: String,
) : BaseParams() {
    /**
     * Both paging values are strings, so callers must convert numbers to text first.
     */
    companion object
}
