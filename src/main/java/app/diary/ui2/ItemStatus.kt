package app.diary.ui2

/** The pattern a widget background is painted with: dots or grid lines. */
enum class ItemStatus { DOT, GRID }
