/*
 * Callable check passed to copy and hash helpers. Both branches of the kind switch do the same
 * thing. They first throw if the captured coroutine context is cancelled, then require the account
 * to still be open.
 */
package app.backup

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

class ExportStep(
    val kind: Int,
    val context: CoroutineContext,
    val account: Account,
) : () -> Unit {
    /** The (context, account, kind) order the restore steps pass. */
    constructor(context: CoroutineContext, account: Account, kind: Int) : this(kind, context, account)

    override fun invoke() {
        when (kind) {
            0, 1, 2, 3 -> ExportTask.checkOperation(context, account)
            else -> {
                context.ensureActive()
                account.requireOpen()
            }
        }
    }
}
