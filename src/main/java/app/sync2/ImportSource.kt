package app.sync2

/** Which picture field of the promotion form an upload or clear applies to. */
enum class ImportSource {
    PICTURE,
    PROFILE_PICTURE,
}
