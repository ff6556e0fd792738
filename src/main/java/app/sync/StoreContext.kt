/*
 * Groups one account's id, ObjectBox store, optional session job and boolean config callback.
 */
package app.sync

import io.objectbox.BoxStore
import kotlinx.coroutines.Job

class StoreContext(
    val accountId: String,
    val boxStore: BoxStore,
    val session: Job?,
    val config: () -> Boolean
) {
    companion object {
        /**
         * Each thread sees only the context it set; get returns null until one is set.
         */
        val threadLocal: ThreadLocal<StoreContext> = ThreadLocal()
    }
}
