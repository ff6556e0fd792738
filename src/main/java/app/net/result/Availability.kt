package app.net.result

/** Whether the cloud backup may take more attachments. */
enum class Availability {
    AVAILABLE,
    CAPACITY_EXCEEDED,
    UNKNOWN,
}
