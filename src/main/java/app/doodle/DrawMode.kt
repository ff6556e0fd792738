package app.doodle

/** What a touch on the doodle canvas does: paint a stroke or erase. */
enum class DrawMode {
    DRAW_MODE_PEN,
    DRAW_MODE_ERASER,
}
