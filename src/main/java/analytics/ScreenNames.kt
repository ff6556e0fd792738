package analytics

import android.app.Activity

object ScreenNames {
    /** The screen's name in events: its class's simple name. */
    fun of(activity: Activity): String = activity.javaClass.simpleName
}
