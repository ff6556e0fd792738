package app.colorpicker

/** What a drag on the spectrum picker moves: the saturation/value panel or the hue bar. */
enum class EmojiTab {
    PANEL,
    HUE,
}
