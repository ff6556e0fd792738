package app.util2

import android.view.View
import emmo.diary.app.dialog.EmjDescDialog
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.circlemenu.CircleMenu

/** A sticker of the panel's current page ([items]): a tap picks it, a long press shows its description. */
class EmjItemClickListener(private val panel: SelectEmjPanel, private val items: List<Emj>) : CircleMenu.OnMenuItemClickListener {
    override fun onClick(view: View, position: Int) {
        panel.mOnEmjClick(items[position])
    }

    override fun onLongClick(view: View, position: Int) {
        EmjDescDialog(panel.context, items[position].desc.toString()).setClickedView(view).show()
    }
}
