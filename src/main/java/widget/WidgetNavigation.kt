package widget

import android.content.Context
import android.content.Intent

/**
 * A home-screen widget tap kept until the home screen can act on it (after the passcode):
 * the "app_widget_action" and, for the memory widget, its owner and record.
 */
object WidgetNavigation {
    private const val PREFS = "widget_navigation"

    /** Moves the widget action of [intent] into the store; false when the intent carries none. */
    @JvmStatic
    fun consumeIntent(context: Context, intent: Intent?): Boolean {
        val action = intent?.getStringExtra("app_widget_action") ?: return false
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("action", action)
            .putString("widget_memory_owner", intent.getStringExtra("widget_memory_owner"))
            .putLong("widget_memory_record", intent.getLongExtra("widget_memory_record", 0L))
            .apply()
        intent.removeExtra("app_widget_action")
        return true
    }

    @JvmStatic
    fun getAction(context: Context): String? = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("action", null)

    @JvmStatic
    fun clearAction(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("action").apply()
}
