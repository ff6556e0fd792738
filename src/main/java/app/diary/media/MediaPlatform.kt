package app.diary.media

/** Social platform a promoted work is posted on; [value] is the stored and submitted key. */
enum class MediaPlatform(val value: String) {
    INSTAGRAM("instagram"),
    TIKTOK("tiktok"),
    ;

    /** The key the platform is named by. */
    val platformName: String get() = value
}
