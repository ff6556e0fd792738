package puzzle

/** Told which puzzle piece is selected; null when the selection is cleared. */
interface OnPieceSelectedListener {
    fun updatePuzzleSelection(holder: PuzzleImageHolder?, position: Int)
}
