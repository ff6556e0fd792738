package app.diary.media

import android.os.Looper
import kotlin.jvm.internal.Ref

/** Releases one count on [DiaryUtils.counter] the first time it is closed; must be closed on the main thread. */
class LoopGuard(val flag: Ref.BooleanRef) : AutoCloseable {
    override fun close() {
        check(Looper.myLooper() == Looper.getMainLooper())
        // The flag makes repeated close calls release the count only once.
        if (!flag.element) {
            flag.element = true
            DiaryUtils.counter--
        }
    }
}
