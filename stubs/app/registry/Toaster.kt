// Stand-in for the Toaster library's setup (not on Maven Central), under the names EmmoApplication
// uses: the facade holding the application, its strategy and style, and the activity stack it
// registers for lifecycle callbacks.
package app.registry

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.entity.EntityInfoFactory

object ArrayUtils {
    @JvmField var application: Application? = null
    @JvmField var contextHolder: ContextHolder? = null
    @JvmField var entityInfoFactory: EntityInfoFactory? = null
}

/** The strategy: shows toasts with the context it was given. */
class ContextHolder {
    var context: Application? = null
}

/** Keeps the activity on top, where toasts are shown. */
class ActivityRegistry private constructor() : Application.ActivityLifecycleCallbacks {
    var topActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { topActivity = activity }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { topActivity = activity }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) { if (topActivity === activity) topActivity = null }

    companion object {
        private val INSTANCE = ActivityRegistry()
        @JvmStatic fun instance() = INSTANCE
    }
}
