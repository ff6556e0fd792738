package app.net.params

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * 退出登录接口参数
 */
@Serializable
data class LogoutParams(
    /**
     * 登录状态，默认为"0"，序列化时总是写出
     */
    @Required
    val loginStatus: String = "0"
) : BaseParams()
