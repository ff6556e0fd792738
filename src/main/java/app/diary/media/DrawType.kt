package app.diary.media

/**
 * The first part of a flower comment that is still missing: its mood, its shape, its colour or its text.
 */
enum class DrawType { MOOD, STYLE, COLOR, CONTENT }
