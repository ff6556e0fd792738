package app.diary.ui

/** What the sync banner shows: nothing, an idle state, a running sync or a failure. */
enum class BannerState {
    HIDDEN,
    IDLE,
    SYNCING,
    ERROR,
}
