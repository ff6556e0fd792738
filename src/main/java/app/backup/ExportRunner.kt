/*
 * Callable taking a coroutine scope that builds an ExportTask from the account, that scope, the
 * progress callback and the target Uri. It then hands the task to runAfterIdle with the same
 * account and returns the Int that call gives back.
 */
package app.backup

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class ExportRunner(
    val account: Account,
    val source: (Int, Int) -> Unit,
    val target: Uri,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return runAfterIdle(account, ExportTask(account, scope, source, target))
    }
}
