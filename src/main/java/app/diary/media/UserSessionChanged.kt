package app.diary.media

/** Told when [userId]'s state changed within the login [session] it belongs to. */
data class UserSessionChanged(val session: Session, val userId: String) : AppEvent()
