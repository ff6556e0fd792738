package util

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import androidx.activity.SystemBarStyle

object SystemBarUtils {
    /** Transparent bars whose icons suit the current day or night mode. */
    fun styleOf(resources: Resources): SystemBarStyle =
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            SystemBarStyle.dark(Color.TRANSPARENT)
        } else {
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        }
}
