package app.sync2

/** Where a backup export or restore stands, from picking a file to sharing the result. */
enum class ExportStatus {
    IDLE,
    EXPORT_PICKER,
    RESTORE_PICKER,
    EXPORTING,
    INSPECTING,
    CONFIRMING,
    RESTORING,
    SHARE_READY,
    SHARING,
    WRITING_ERROR
}
