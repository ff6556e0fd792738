package app.delegate

import android.graphics.RenderNode
import android.os.Build
import emmo.diary.app.view.dialog.PrivacyListener
import app.diary.ui.ChangeListener

/**
 * Int-tag holder; tag 13 is the privacy-consent listener holding the GreetingActivity that waits on it;
 * tag 8 hands the wheel's picked time on to the ChangeListener (the CalendarDialog) it holds;
 * tag 2 holds the platform [RenderNode] (API 29+) that background drawables record their fill into.
 */
class RenderNodeHolder(@JvmField val activity: Any?, @JvmField val mode: Int) : PrivacyListener, ChangeListener {
    constructor(mode: Int) : this(null, mode)

    @JvmField
    val renderNode: Any? = if (mode == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) RenderNode("background") else null

    override fun onChange(hour: Int, minute: Int, second: Int) {
        (activity as ChangeListener).onChange(hour, minute, second)
    }
}
