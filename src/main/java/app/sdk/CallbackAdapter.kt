/*
 * Routes four kinds of callback to one untyped target, which each callback casts to the type it
 * needs. List item clicks vibrate the device and pass the item, view and position to a function
 * target. An OK activity result that carries a planted flower updates a FlowerFragment's view
 * model and shows an overlay once its container has a layout. Billing consume and acknowledge
 * responses report success to a PurchaseHandler or to a Boolean function. The kind field is read
 * only in onActivityResult, and every value of it takes the same branch.
 */
package app.sdk

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.CommonUtils
import billing.PurchaseHandler
import com.chad.library.adapter4.BaseQuickAdapter
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import app.binding.WorldUniverseBinding
import app.world.FlowerFragment
import app.net.result.PlantedFlower
import app.sync2.VerificationViewModel

class CallbackAdapter(
    val target: Any,
    val kind: Int
) : BaseQuickAdapter.OnItemClickListener<Any>,
    ActivityResultCallback<ActivityResult>, ConsumeResponseListener,
    AcknowledgePurchaseResponseListener {

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, i: Int) {
        val context = view.context
        CommonUtils.vibrateDevice(context)
        // The item is fetched by adapter position, so the target must be a function of (Any?,
        // View, Int) or the cast throws.
        val o = adapter.getItem(i)
        (target as (Any?, View, Int) -> Unit).invoke(o, view, i)
    }

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (kind) {
            else -> {
                // -1 is Activity.RESULT_OK, so a cancelled result or any other code returns
                // without touching the fragment.
                if (activityResult.resultCode != -1) {
                    return
                }
                val intent = activityResult.data
                if (intent != null) {
                    val flower =
                        CommonUtils.getParcelableExtraCompat(
                            intent,
                            "plantedFlower",
                            PlantedFlower::class.java
                        ) as PlantedFlower?
                    if (flower != null) {
                        val k = target as FlowerFragment
                        k.hasPlantedFlower = true
                        val vm =
                            k.viewModel as VerificationViewModel
                        vm.diaries.value = flower
                        val current = vm.items
                        val added =
                            listOf(flower)
                        val existing = current.value
                            .orEmpty()
                        // Any earlier entry with the same localId is dropped before the flower is
                        // appended, so it ends up last. For example, [A(1), B(2)] plus a flower
                        // with id 1 gives [B(2), flower], and a null list gives [flower].
                        val updated = existing.filterNot {
                            it.localId == flower.localId
                        } + added
                        current.value = updated

                        val binding = k.binding as WorldUniverseBinding
                        val container = binding.universeView
                        val layoutListener =
                            object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View, l: Int, t: Int, r: Int, b: Int,
                                    ol: Int, ot: Int, or: Int, ob: Int
                                ) {
                                    // Runs once the container has been laid out
                                    v.removeOnLayoutChangeListener(this)
                                    FlowerFragment.showFlowerOverlay(k, flower)
                                }
                            }
                        // A container that is laid out and has no pending layout shows the overlay
                        // at once. Otherwise the listener waits for the next layout pass and then
                        // removes itself, so it runs only once.
                        if (container.isLaidOut && !container.isLayoutRequested) {
                            FlowerFragment.showFlowerOverlay(k, flower)
                        } else {
                            container.addOnLayoutChangeListener(layoutListener)
                        }
                    }
                }
            }
        }
    }

    override fun onConsumeResponse(result: BillingResult, permission: String) {
        // Response code 0 is BillingResponseCode.OK, and any other code finishes the purchase as
        // failed.
        val granted = result.responseCode == 0
        val bond = target as PurchaseHandler
        if (granted) {
            // The consumed purchase ends the flow as bought (the request's onPurchased runs).
            bond.finishPurchase(true)
        } else {
            bond.finishPurchase(false)
        }
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // The same OK check applies here, and the target must be a (Boolean) -> Unit function.
        val granted = result.responseCode == 0
        (target as (Boolean) -> Unit).invoke(granted)
    }

}
