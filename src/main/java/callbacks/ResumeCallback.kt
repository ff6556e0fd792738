package callbacks

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes [cont] with a store call's success flag, once, while it still waits. */
class ResumeCallback(private val cont: CancellableContinuation<Boolean>, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (cont.isActive) cont.resume(success)
    }
}
