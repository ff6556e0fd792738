package app.backup

/** A legacy recovery failure whose [message] is shown to the user as it is. */
class LegacyBackupException(message: String) : Exception(message)
