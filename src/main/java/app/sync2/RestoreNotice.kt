package app.sync2

/** Outcome of a purchase restore as shown to the user; [closePage] ends the screen after the message. */
data class RestoreNotice(val message: String, val closePage: Boolean)
