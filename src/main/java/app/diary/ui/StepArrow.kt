package app.diary.ui

/** Where a guide step's bubble points: nowhere, at the target's leading side, or down at it. */
enum class StepArrow {
    NONE,
    TRAILING,
    BOTTOM,
}
