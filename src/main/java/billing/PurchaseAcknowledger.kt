package billing

import app.AppBootstrap
import callbacks.ResumeCallback
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.suspendCancellableCoroutine
import com.android.billingclient.api.BillingClient

/**
 * Acusa la recepción de la compra.
 */
internal class PurchaseAcknowledger(
    private val accountId: String,
    private val repository: PurchaseHandler,
    private val billingClient: BillingClient
) : suspend (Purchase) -> Boolean {

    /**
     * Returns false without acknowledging if the current account differs from accountId; otherwise
     * suspends until ResumeCallback resumes the continuation.
     */
    override suspend operator fun invoke(purchase: Purchase): Boolean {
        // Verifica si la Cuenta ha cambiado (si cambió: aborta)
        if (AppBootstrap.getCuentaId() != accountId) return false

        // Confirma la recepción de la Compra
        return suspendCancellableCoroutine { cont ->
            repository.acknowledge(billingClient, purchase, ResumeCallback(cont, 1))
        }
    }
}
