package app.backup

/** Value checks of one backup record; each throws IllegalArgumentException on a bad value. */
object BackupValidation {
    fun requireValidDates(createdAt: Long, updatedAt: Long) =
        LocalBackupPayload.SafeValidators.requireValid(createdAt, updatedAt)

    fun requireValidRecordDates(createdAt: Long, updatedAt: Long, date: Long) =
        LocalBackupPayload.SafeValidators.requireValid(createdAt, updatedAt, date)

    /** [start] and [length] must mark a non-empty span inside a text of [textLength]. */
    fun requireValidRange(start: Int, length: Int, textLength: Int) =
        LocalBackupPayload.SafeValidators.requireValidRange(start, length, textLength)

    /** An empty path (no file) passes; any other must name a file of the backup's assets. */
    fun requireValidPath(path: String) = require(path.isEmpty() || AssetPathUtil.isAssetPath(path))
}
