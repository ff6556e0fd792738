package app.diary.ui

/** Where a guide bubble's arrow points: nowhere, to a target on its right, or to one below. */
enum class StepArrow {
    NONE,
    TRAILING,
    BOTTOM
}
