package emmo.diary.app.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lays the media wall out again whenever the nested list changes width. */
internal class EmmoAdapterListener(
    private val kind: Int,
    private val view: RecyclerView,
    private val adapter: DiaryGroupAdapter,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (right - left != oldRight - oldLeft) adapter.updateLayout(view)
    }
}
