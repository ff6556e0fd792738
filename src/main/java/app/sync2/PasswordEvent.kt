package app.sync2

/** What a step of setting a passcode produced; SetPwdListener shows it. */
sealed class PasswordEvent

/** The first entry is taken: the prompt asks for it again. */
object PwdInvalid : PasswordEvent()

/** The dots are cleared for a new entry. */
object PwdReset : PasswordEvent()

/** The second entry differs from the first. */
object PwdMismatch : PasswordEvent()

/** Both entries match and the passcode is stored. */
object PwdSuccess : PasswordEvent()
