package ads

import android.app.Activity
import android.util.Log

/** Names used in the ad log lines. */
object StoreFragment {
    var logLevel = Log.INFO

    /** The activity's class and instance, e.g. "ForegroundSplashActivity@1a2b3c". */
    fun hostName(activity: Activity): String =
        activity.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(activity))
}
