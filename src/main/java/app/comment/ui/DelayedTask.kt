/*
 * Applies store prices loaded in the background to the product grid of a GemstoneFragment, but
 * only if the screen is still in the state the prices were requested for. The five untyped fields
 * act as a captured context, with the activity, the fragment, the layout root at request time, the
 * price map and the product list that was priced. Each check below drops the result instead of
 * applying stale data. When it passes, the grid is given a new list and the purchase buttons are
 * recomputed. Any mode other than 0 does nothing here.
 */
package app.comment.ui

import android.widget.FrameLayout
import app.net.result.GemstoneProduct
import billing.pricing.ConsumableType
import billing.pricing.StoreDisplayPrice
import billing.pricing.StorePriceRequest
import androidx.appcompat.app.AppCompatActivity

/**
 * Runnable whose five untyped fields are read according to mode: 0 applies store prices to a
 * GemstoneFragment; the traced-operation mode lives in DelayedTaskLibraryInternals.kt. A field of
 * the wrong type throws ClassCastException.
 */
class DelayedTask(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val fifth: Any,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Puts the loaded store prices on the products the fragment still shows.
                val activity = first as AppCompatActivity
                // A finishing or destroyed activity means the fragment's views are gone or going,
                // so the prices are dropped.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val fragment = second as GemstoneFragment
                    val binding = fragment.binding
                    // The fragment must still show the same root layout that was captured when
                    // prices were requested. After the view is destroyed (binding null) or
                    // recreated (a new root), the comparison fails and the stale result is
                    // ignored.
                    if (binding?.root == third as FrameLayout) {
                        val rawPrices = fourth as Map<StorePriceRequest, StoreDisplayPrice>
                        // An empty map means no prices came back, so the list keeps its current
                        // state and no new list is submitted.
                        if (rawPrices.isNotEmpty()) {
                            val currentData = fragment.viewModel.purchaseResultView.value
                            val requestedData = fifth as List<GemstoneProduct>
                            // The products on screen must still equal the list that was priced. If
                            // the view model published a new list in the meantime, these prices
                            // are skipped.
                            if (currentData == requestedData) {
                                val enriched =
                                    requestedData.map { item ->
                                        val resolvedPrice =
                                            item.androidProductId?.let { rawId ->
                                                rawPrices[StorePriceRequest(rawId, ConsumableType.CONSUMABLE, null)]?.formatted
                                            }
                                        // Every field is copied from the item except
                                        // storeDisplayPrice, so only the price display changes.
                                        GemstoneProduct(
                                            status = item.status,
                                            gemCount = item.gemCount,
                                            id = item.id,
                                            title = item.title,
                                            desc = item.desc,
                                            coverUrl = item.coverUrl,
                                            coverName = item.coverName,
                                            originalPrice = item.originalPrice,
                                            discountPrice = item.discountPrice,
                                            discount = item.discount,
                                            ios_productId = item.iosProductId,
                                            android_productId = item.androidProductId,
                                            storeDisplayPrice = resolvedPrice,
                                        )
                                    }
                                // Buttons are refreshed after the list changes because
                                // refreshButtons reads the product list to decide whether store
                                // purchase is enabled.
                                fragment.adapter.submitList(enriched)
                                fragment.refreshButtons()
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
