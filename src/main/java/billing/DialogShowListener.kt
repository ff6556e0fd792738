package billing

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Server verification result (granted, message) handed on to [cont] as the granted flag. */
internal class DialogShowListener(private val cont: CancellableContinuation<Boolean>, private val kind: Int) : (Boolean, String?) -> Unit {
    override fun invoke(granted: Boolean, message: String?) {
        if (cont.isActive) cont.resume(granted)
    }
}
