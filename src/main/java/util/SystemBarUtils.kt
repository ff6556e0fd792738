package util

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemBarUtils {
    /** Transparent bars whose icons suit the current day or night mode. */
    fun styleOf(resources: Resources): SystemBarStyle =
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            SystemBarStyle.dark(Color.TRANSPARENT)
        } else {
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        }

    /** Hides [activity]'s navigation bar; a swipe from the edge shows it for a while. */
    fun hideNavigationBar(activity: Activity) = WindowInsetsControllerCompat(activity.window, activity.window.decorView).run {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.navigationBars())
    }
}
