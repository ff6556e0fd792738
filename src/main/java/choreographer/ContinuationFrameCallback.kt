package choreographer

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Resumes [continuation] on the main dispatcher when the next frame is drawn. */
class ContinuationFrameCallback(
    private val continuation: CancellableContinuation<Unit>,
    private val kind: Int
) : Choreographer.FrameCallback {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun doFrame(frameTimeNanos: Long) {
        with(continuation) { Dispatchers.Main.resumeUndispatched(Unit) }
    }
}
