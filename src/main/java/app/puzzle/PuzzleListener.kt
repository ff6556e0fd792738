package app.puzzle

/** Told which puzzle piece or layout was picked. */
interface PuzzleListener {
    fun onSelected(position: Int)
}
