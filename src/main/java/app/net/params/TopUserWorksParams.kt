package app.net.params

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * 热门用户作品接口参数
 */
@Serializable
data class TopUserWorksParams(
    /**
     * 用户id
     */
    val userId: String,
    /**
     * 返回的作品数量
     */
    @Required
    val size: Int = 3
)
