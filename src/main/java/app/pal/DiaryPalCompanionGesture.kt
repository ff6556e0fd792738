package app.pal

/** Short moves the diary pal companion plays: a hop, a side tilt, or a blink. */
enum class DiaryPalCompanionGesture { BOUNCE, TILT, BLINK }
