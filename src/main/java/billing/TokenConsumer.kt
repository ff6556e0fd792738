/*
 * Consumes a purchase token through the billing client and suspends until the consume callback
 * resumes the coroutine, returning false without any call when the current account differs from
 * the one captured at construction.
 */
package billing

import app.AppBootstrap
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.ConsumeCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams

internal class TokenConsumer(
    private val accountId: String,
    private val billingClient: BillingClient
) : suspend (String?) -> Boolean {

    override suspend operator fun invoke(purchaseToken: String?): Boolean {
        // Verifica si la Cuenta ha cambiado (si cambió: aborta)
        if (AppBootstrap.getCuentaId() != accountId) return false

        // "Consume" la Compra con el cliente de facturación
        return suspendCancellableCoroutine { cont ->
            requireNotNull(purchaseToken) { "Purchase token must be set" }
            // A null token fails requireNotNull before this request is built, inside the suspend
            // block.
            val request = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            billingClient.consumeAsync(request, ConsumeCallback(cont))
        }
    }
}
