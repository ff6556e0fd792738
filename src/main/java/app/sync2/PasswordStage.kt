package app.sync2

/** Setting a password: type the new one, type it again to confirm, then done. */
enum class PasswordStage {
    INPUT_NEW,
    INPUT_CONFIRM,
    SUCCESS
}
