package app.backup

/** What a local account database turned out to be when it was looked at. */
enum class AccountState {
    MISSING,
    EMPTY,
    READABLE,
    UNREADABLE
}
