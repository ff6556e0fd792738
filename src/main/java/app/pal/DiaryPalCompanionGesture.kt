package app.pal

/** The short moves the diary pal makes when tapped: a hop, a wiggle or a blink. */
enum class DiaryPalCompanionGesture {
    BOUNCE,
    TILT,
    BLINK,
}
