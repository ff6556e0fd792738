package app.net.result

/**
 * Whether the pal's messages can be read: freely, paused until the user subscribes, waiting for a
 * diary to be written, or waiting for certification.
 */
enum class PalLoadStatus {
    NORMAL,
    PAUSED_UNREAD,
    DIARY_REQUIRED,
    CERTIFICATION_REQUIRED,
}
