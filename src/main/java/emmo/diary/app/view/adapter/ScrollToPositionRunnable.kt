package emmo.diary.app.view.adapter

import androidx.recyclerview.widget.RecyclerView

class LayoutPlaceOutUtils(
    private val owner: DiaryGroupAdapter,
    private val recyclerView: RecyclerView?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // Both kinds do the same thing. recyclerView must be non-null by the time this runs.
            0 -> owner.updateLayout(recyclerView!!)
            else -> owner.updateLayout(recyclerView!!)
        }
    }
}
