/*
 * Runs one of two jobs chosen by action: a nonzero action runs the activity's pending action, and
 * zero scrolls contentScroll so the caret line stays clear of the visible window bottom.
 */
package app.diary.edit

import android.graphics.Rect
import app.util.DensityUtils
import emmo.diary.app.activity.diary.DiaryEditActivity

internal class ScrollRunnable(private val activity: DiaryEditActivity, private val action: Int) : Runnable {
    override fun run() {
        if (action != 0) {
            activity.runPendingAction()
            return
        }
        // Scroll so that the caret line stays above the visible frame bottom plus a margin
        val binding = activity.bindingHolder.binding
        val contentScroll = binding.contentScroll
        val contentEditText = binding.diaryView.contentEditText
        val themeLayout = binding.themeLayout
        // The margin is the themeLayout height plus 30dp, e.g. 150px plus 90px at density 3 gives
        // 240px.
        val marginPx = themeLayout.height + DensityUtils.dpToPx(30).toInt()
        val layout = contentEditText.layout
        if (layout != null) {
            val selectionEnd = contentEditText.selectionEnd
            // A selectionEnd of -1 means no cursor, so no scroll happens.
            if (selectionEnd >= 0) {
                val bottom = layout.getLineBottom(layout.getLineForOffset(selectionEnd))
                val location = IntArray(2); contentEditText.getLocationOnScreen(location)
                // Line bottoms are measured from the field's top, so the field's screen Y is
                // added.
                val caretScreenY = location[1] + bottom
                val location2 = IntArray(2); contentScroll.getLocationOnScreen(location2)
                contentScroll.height
                val rootView = contentScroll.rootView
                val visibleFrame = Rect()
                rootView.getWindowVisibleDisplayFrame(visibleFrame)
                // With the caret at 1500, margin 240 and frame bottom 1600, the overlap is 140 and
                // the view scrolls down 140px; zero or less means no scroll.
                val overlap = (caretScreenY + marginPx) - visibleFrame.bottom
                if (overlap > 0) {
                    contentScroll.smoothScrollBy(0, overlap)
                }
            }
        }
    }
}
