/*
 * Suspends on the owner's billingHelper load and returns what it yields.
 */
package app.sync2

class SuspendFetchTask(private val owner: PurchaseViewModel) {
    suspend fun fetch(): Any? = owner.billingHelper.load()
}
