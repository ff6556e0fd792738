package entity

/** Which of the pal's items a place-item page lists: all of them, those placed in the world, or the rest. */
enum class PlacementFilter {
    ALL, PLACED, UNPLACED;

    companion object {
        /** The owner's pages, in tab order. */
        val ALL_FILTERS: List<PlacementFilter> = listOf(ALL, PLACED, UNPLACED)
    }
}
