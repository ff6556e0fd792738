package app.diary.media

import android.os.Looper
import kotlin.jvm.internal.t_2

/** Releases one count on [PhotoPickerTask] the first time it is closed; must be closed on the main thread. */
class LoopGuard(val flag: t_2) : AutoCloseable {
    override fun close() {
        check(Looper.myLooper() == Looper.getMainLooper())
        // The flag makes repeated close calls release the count only once.
        if (!flag.b) {
            flag.b = true
            PhotoPickerTask.closeAndSetEmptyValue--
        }
    }
}
