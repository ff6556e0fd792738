package billing

import app.AppBootstrap
import app.base.BillingViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import app.sync2.SubscriptionViewModel

/**
 * Verifica la compra con el modelo de facturación si la Cuenta no ha cambiado.
 */
internal class AccountPurchaseCheck(
    private val accountId: String,
    private val repository: PurchaseHandler,
    private val billingClient: BillingViewModel,
    private val mode: Int
) : suspend (String, String) -> Boolean {

    /**
     * Returns false without contacting the billing model if the current account differs from
     * accountId. Mode 0 casts billingClient to SubscriptionViewModel and passes false; any other
     * mode passes true.
     */
    override suspend fun invoke(productId: String, purchaseToken: String): Boolean {
        // Verifica si la Cuenta ha cambiado (si cambió: aborta)
        if (AppBootstrap.getCuentaId() != accountId) return false

        // Verifica la Compra y espera el resultado
        return suspendCancellableCoroutine { cont ->
            if (mode == 0) // 0 -> sincronización, 1 -> restauración
                (billingClient as SubscriptionViewModel).verifyPurchase(
                    productId,
                    purchaseToken,
                    false,
                    DialogShowListener(cont, 0)
                )
            else
                billingClient.verifyPurchase(
                    productId,
                    purchaseToken,
                    true,
                    DialogShowListener(cont, 0)
                )
        }
    }
}
