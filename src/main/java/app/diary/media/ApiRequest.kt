package app.diary.media

/** The signed-in account changed (a login went through): screens refresh, the login hub moves on to the home screen. */
object ApiRequest : AppEvent()
