package emmo.diary.app.view.easyphotos.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager
import java.lang.reflect.Field
import java.lang.reflect.Method

/** Vendor hooks for status bar icon colour, looked up by reflection; null where the system has none. */
object StatusBarHelper {
    /** Flyme's Activity.setStatusBarDarkIcon(boolean). */
    @JvmField
    val flymeIconMethod: Method? = try {
        Activity::class.java.getMethod("setStatusBarDarkIcon", Boolean::class.javaPrimitiveType)
    } catch (e: Exception) {
        null
    }

    /** Flyme's per-window status bar colour field of WindowManager.LayoutParams. */
    @JvmField
    val flymeColorField: Field? = try {
        WindowManager.LayoutParams::class.java.getField("statusBarColor")
    } catch (e: Exception) {
        null
    }

    /** The system-UI flag that asks for dark status bar icons. */
    @JvmField
    val lightStatusBarFlag: Int = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}
