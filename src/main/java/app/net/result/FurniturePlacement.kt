package app.net.result

/** Which furniture of a pal world a list shows: placed and visible, placed but hidden, or not placed. */
enum class FurniturePlacement { PLACED_VISIBLE, PLACED_HIDDEN, UNPLACED }
