package app.diary.media

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.view.galretec.models.puzzle.PuzzleView

/** A puzzle template row: the template preview and its selection mark. */
class PuzzleHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var puzzleView: PuzzleView
    lateinit var selectedView: View
}
