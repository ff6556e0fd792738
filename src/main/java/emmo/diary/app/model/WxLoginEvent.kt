package emmo.diary.app.model

/**
 * 微信登陆事件
 */
data class WxLoginEvent(val state: Int,var code: String)
