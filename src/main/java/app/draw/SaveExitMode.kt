package app.draw

/** Why a drawing draft is saved: on request (stay on screen), by the timer, or before leaving. */
enum class SaveExitMode {
    STAY,
    AUTO,
    EXIT,
}
