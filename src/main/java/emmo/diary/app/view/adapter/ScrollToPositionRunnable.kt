package emmo.diary.app.view.adapter

import androidx.recyclerview.widget.RecyclerView

/** Lays a freshly bound media wall out for its width, then shows it from [position]. */
internal class ScrollToPositionRunnable(
    private val adapter: DiaryGroupAdapter,
    private val view: RecyclerView,
    private val position: Int,
) : Runnable {
    override fun run() {
        adapter.updateLayout(view)
        view.scrollToPosition(position)
    }
}
