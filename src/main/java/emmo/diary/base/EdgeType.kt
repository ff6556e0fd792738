package emmo.diary.base

/** Which pair of sides a bubble dialog may take: above/below or left/right of its anchor. */
enum class EdgeType {
    VERTICAL,
    HORIZONTAL,
}
