package app.diary.media

import app.content.User

/** 用户信息更新事件 */
data class UpdateUserInfo(val user: User) : AppEvent()
