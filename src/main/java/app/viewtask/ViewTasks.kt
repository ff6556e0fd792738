package app.viewtask

import android.view.View
import androidx.core.view.doOnLayout

/** Work that needs a view's final size. */
object ViewTasks {
    /** Runs [task] once [view] has been laid out (at once when it already is). */
    fun schedule(view: View, task: Runnable) = view.doOnLayout { task.run() }
}
