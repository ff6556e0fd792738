/*
 * Data holder pairing a text resource, an optional icon resource and a StepArrow.
 */
package app.diary.ui

data class Step(
    val textRes: Int,
    val iconRes: Int?,
    val arrow: StepArrow,
)
