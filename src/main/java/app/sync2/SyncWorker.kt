/*
 * Captures the owner's dao and selected id, then runs syncFromDiskInternal on the IO dispatcher
 * and returns its result.
 */
package app.sync2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncWorker(
    private val owner: StoreViewModel
) {

    suspend fun sync(): Any? {
        val dao: DiaryDao = owner.buffer
        val email = owner.selectedId

        return withContext(Dispatchers.IO) {
            syncFromDiskInternal(dao, email)
        }
    }
}
