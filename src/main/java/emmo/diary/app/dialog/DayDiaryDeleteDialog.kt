/*
 * Builds a bubble popup, shown above its anchor, that holds one delete button. Pressing it calls
 * OnDayDiaryDeleteMenuListener and then dismisses, and the bubble's colour is the current theme
 * lightened by 10%.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.view.happybubble.BubbleDialog
import emmo.diary.app.view.happybubble.BubbleLayout
import emmo.diary.app.view.happybubble.Util

class DayDiaryDeleteDialog(context: Context?, listener: OnDayDiaryDeleteMenuListener) :
    BubbleDialog(context) {
    interface OnDayDiaryDeleteMenuListener {
        fun onDayDiaryDelete()
    }

    init {
        position = Position.TOP
        setTransParentBackground()
        val bubbleLayout = BubbleLayout(context)
        // Sizes are given in dp and converted to pixels for this context, so corners and arrow
        // scale with screen density.
        bubbleLayout.bubbleRadius = Util.dpToPx(context, 12f)
        bubbleLayout.lookWidth = Util.dpToPx(context, 16f)
        bubbleLayout.setArrowDownLeftRadius(Util.dpToPx(context, 8f))
        bubbleLayout.setArrowDownRightRadius(Util.dpToPx(context, 8f))
        bubbleLayout.setArrowTopLeftRadius(Util.dpToPx(context, 5f))
        bubbleLayout.setArrowTopRightRadius(Util.dpToPx(context, 5f))
        // Reads the theme when the dialog is built, so a later theme change shows only in bubbles
        // created afterwards.
        bubbleLayout.bubbleColor = F.mThemeType.lighten(0.1f)
        setBubbleLayout(bubbleLayout)

        val view = LayoutInflater.from(context).inflate(R.layout.day_diary_delete_menu, null)
        val btnDelete: TextView = view.findViewById(R.id.day_diary_delete_menu_btn_delete)
        btnDelete.setOnClickListener {
            // The listener is called before dismiss, so it runs while the popup is still showing.
            listener.onDayDiaryDelete()
            dismiss()
        }

        offsetY = 5
        setBubbleContentView(view)
    }
}
