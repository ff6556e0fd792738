package app.diary.media

/** On the main thread: a request made with [token] was refused as expired, so that session ends (unless the user has changed since). */
class MainThreadTask(private val token: String) : Runnable {
    override fun run() = UserSessionManager.persistUserInfo(token)
}
