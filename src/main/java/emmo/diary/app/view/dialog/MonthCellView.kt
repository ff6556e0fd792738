/*
 * Routes a click to a MonthPickerDialog action chosen by kind: close, step one month back or
 * forward, or open a year list anchored to the dialog's message text, where picking a year jumps
 * the picker to it.
 */
package emmo.diary.app.view.dialog

import android.view.View

class MonthCellView(
    private val dialog: MonthPickerDialog,
    private val kind: Int,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // 上月
                dialog.shiftMonth(-1)
            }
            2 -> {
                // 下月
                dialog.shiftMonth(1)
            }
            else -> {
                // 显示年下拉菜单
                val listDialog = ItemListDialog(dialog.context)
                // Years are listed newest first by reversing dialog.index.years, and each becomes
                // a bubble item whose title holds the year as text.
                val items = dialog.index.years.reversed().map {
                    EmmoBubbleItem(0, it.toString())
                }
                listDialog.submitItems(items)
                listDialog.onSelect = { item, _ ->
                    // 点击了其中一个
                    dialog.toPage(item.title.toIntOrNull() ?: 0)
                    listDialog.dismiss()
                }
                listDialog.showAnchoredTo(dialog.binding.messageText)
            }
        }
    }
}
