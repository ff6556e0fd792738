/*
 * Starts an activity of the given class from any context, adding the extras when there are any.
 */
package nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

object Navigator {
    fun start(context: Context, target: Class<*>, extras: Bundle?) {
        val intent = Intent(context, target)
        if (extras != null) intent.putExtras(extras)
        // A context that is not an activity has no task to start into, so without this flag
        // startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
