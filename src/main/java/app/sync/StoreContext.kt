package app.sync

import Xa.u0_2
import app.callbacks.ActionCallback
import io.objectbox.BoxStore

class StoreContext(
    val accountId: String?,
    val boxStore: BoxStore,
    val session: u0_2?,
    val config: ActionCallback?
) {
    companion object {
        /**
         * Each thread sees only its own context, which is null until that thread sets it.
         */
        val threadLocal: ThreadLocal<StoreContext> = ThreadLocal()
    }
}
