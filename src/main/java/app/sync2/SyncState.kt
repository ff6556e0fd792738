package app.sync2

/** What the cloud-sync screen shows: the state of sync as a whole. */
enum class SyncState {
    IDLE,
    DISABLED,
    OFFLINE,
    SYNCING,
    ANALYZING,
    RECOVERING,
    SUCCESS,
    FAILURE
}
