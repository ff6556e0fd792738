package titlebar

import android.view.View
import emmo.diary.app.view.titlebar.EmmoTitleBar

/** Click on one of the title bar's icons: 0 the left icon, 1 the left sub-icon, 2 the right icon. */
class IconClickListener(private val titleBar: EmmoTitleBar, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (which) {
            0 -> titleBar.onIconClick
            1 -> titleBar.onSubIconClick
            else -> titleBar.onRightIconClick
        }?.invoke()
    }
}
