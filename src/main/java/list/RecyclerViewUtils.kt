package list

import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

object RecyclerViewUtils {
    /** Bounce over-scroll along the list's direction. */
    @JvmStatic
    fun setup(recyclerView: RecyclerView) {
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }
}
