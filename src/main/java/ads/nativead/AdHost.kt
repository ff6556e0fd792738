package ads.nativead

import android.app.Activity

/** How ad log lines name the screen hosting an ad: class name and instance, e.g. "GreetingActivity@1a2b3c". */
object AdHost {
    fun hostName(activity: Activity): String =
        activity.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(activity))
}
