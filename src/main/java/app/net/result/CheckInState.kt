package app.net.result

/** How a day of the check-in calendar shows. */
enum class CheckInState {
    LOCKED,
    TODAY,
    TODAY_CLAIMED,
    CLAIMED,
    MAKE_UP,
}
