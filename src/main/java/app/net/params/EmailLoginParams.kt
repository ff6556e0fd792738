package app.net.params

import kotlinx.serialization.Serializable

/**
 * 邮箱登录的请求参数
 *
 * @property email 邮箱
 * @property verificationCode 验证码
 */
@Serializable
data class EmailLoginParams(
    val email: String,
    val verificationCode: String
)
