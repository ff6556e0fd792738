package popup

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import activityaction.NotebookClickListener2
import app.net.params.SortType
import app.util2.AppUtils2
import app.world.DiaryActionHandler
import emmo.diary.app.R

/**
 * The feed's sort menu, dropped under [anchor]: one row per [SortType], the [current] one selected.
 * A row closes the menu and hands its type to [onSelect]; [onDismiss] runs whenever it closes.
 */
class PopupHolder(anchor: View, current: SortType, onDismiss: () -> Any?, onSelect: DiaryActionHandler) {
    val popupWindow: PopupWindow
    val window: PopupWindow get() = popupWindow
    val popup: PopupWindow get() = popupWindow

    init {
        val context = anchor.context
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(android.R.color.background_light))
        }
        popupWindow = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val padding = AppUtils2.dpToPx(12f)
        for (type in SortType.entries) {
            list.addView(TextView(context).apply {
                setText(if (type == SortType.TIME) R.string.text_top else R.string.eucxc1)
                isSelected = type == current
                setPadding(padding * 2, padding, padding * 2, padding)
                setOnClickListener(NotebookClickListener2(this@PopupHolder, onSelect, type, 1))
            })
        }
        popupWindow.setOnDismissListener { onDismiss() }
        popupWindow.showAsDropDown(anchor)
    }
}
