package billing

import activityaction.VipActivityAction
import app.AppBootstrap
import app.base.BillingViewModel
import billing.pricing.PaymentRequest
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

internal class PurchaseRestoreCheck(
    private val repository: PurchaseHandler,
    private val listener: AppCompatActivity,
    private val callback: VipActivityAction,
    private val accountId: String,
    private val productIds: ArrayList<PaymentRequest>,
    private val store: BillingViewModel
) : suspend () -> Unit {

    /**
     * The account is checked again after the restore, since it may have changed while purchases
     * were processed.
     */
    override suspend operator fun invoke() {
        // Starts false, so it stays false unless the coordinator writes a result.
        val result = Ref.BooleanRef()

        // Restaura las Compras con el cliente de facturación
        repository.withBillingClient(
            listener,
            PurchaseSyncCoordinator(result, productIds, repository, accountId, store)
        )

        // Solo cuenta si la Cuenta no ha cambiado
        val isOwner = result.element && AppBootstrap.getCuentaId() == accountId

        // Notifica si la restauración tuvo éxito para esta Cuenta
        callback.invoke(isOwner)
    }
}
