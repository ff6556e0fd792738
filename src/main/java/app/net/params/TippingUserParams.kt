package app.net.params

import kotlinx.serialization.Serializable

/**
 * 打赏某个用户的接口参数
 */
@Serializable
data class TippingUserParams(
    /**
     * 要打赏的用户id
     */
    val herUserId: String,
    /**
     * 打赏数量
     */
    val amount: Int
) : BaseParams()
