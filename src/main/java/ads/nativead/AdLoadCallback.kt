/*
 * Receives the outcome of a detail-placement native ad load started by NativeAdController.loadAd.
 * Kind 0 gets a list of ads and, if the load is still current, swaps in the first one. It builds
 * an AdContainerView plus a close button in a new FrameLayout and hands that to the controller's
 * AdSlot. Any other kind gets a string message and clears the controller's ad. The generation
 * captured at load time is compared with the controller's current one, so results from superseded
 * or cleared loads are dropped.
 */
package ads.nativead

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import ads.admob.NativeAdItem
import ads.core.AdItem
import ads.core.AdPlacement
import app.diary.ui.ClickHandler
import emmo.diary.app.R

class AdLoadCallback(
    private val generation: Int,
    private val owner: NativeAdController,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val items = p as List<*>
                val controller: NativeAdController = owner
                // A mismatch means clearAd or a newer loadAd ran after this load began. The
                // activity and lifecycle checks stop views being built for a dying screen.
                if (generation == controller.generation &&
                    !controller.activity.isFinishing &&
                    !controller.activity.isDestroyed &&
                    controller.lifecycle.currentState != Lifecycle.State.DESTROYED) {

                    // Only the first ad is used, and the rest are destroyed now. An empty list
                    // clears the controller, which also bumps its generation.
                    val firstAd = items.firstOrNull() as AdItem?
                    for (next in items.drop(1)) {
                        val ad = next as NativeAdItem
                        ad.destroy()
                    }
                    
                    if (firstAd == null) {
                        controller.clearAd()
                    } else {
                        // The old container is emptied the same way clearAd does it, but the slot
                        // and loader are left alone because a new ad replaces them.
                        val adView = controller.adView
                        if (adView != null) {
                            val inner = adView.adView
                            if (inner != null) adView.removeView(inner)
                            adView.adView = null
                            adView.currentAd = null
                            adView.background = null
                        }
                        controller.adView = null
                        
                        // The ad being replaced is destroyed before the new one is stored, so the
                        // controller owns exactly one live ad.
                        val currentAd = controller.currentAd
                        if (currentAd != null) (currentAd as NativeAdItem).destroy()
                        controller.currentAd = firstAd
                        
                        // A fresh container is used for each loaded ad, and currentAd is set
                        // before bindAd, which binds in DETAIL style.
                        val containerView = AdContainerView(controller.activity)
                        controller.adView = containerView
                        containerView.bindAd(firstAd, controller.activity, AdPlacement.DETAIL)
                        
                        val fl = FrameLayout(controller.activity)
                        fl.addView(containerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                        
                        val density = controller.activity.resources.displayMetrics.density
                        val btn = ImageButton(controller.activity)
                        btn.setImageResource(R.mipmap.ad_load_icon)
                        btn.setBackgroundColor(0)
                        btn.contentDescription = controller.activity.getString(R.string.ad_close_description)
                        btn.scaleType = ImageView.ScaleType.FIT_CENTER
                        // Sizes are given in dp and scaled by screen density. At density 2.0 the
                        // padding is 20 px and the button 64 px square.
                        val pad = (10 * density).toInt()
                        btn.setPadding(pad, pad, pad, pad)
                        btn.setOnClickListener(ClickHandler(controller, 16))
                        
                        val ds = (32 * density).toInt()
                        fl.addView(btn, FrameLayout.LayoutParams(ds, ds, 8388661))
                        
                        // The finished frame is stored as the slot's content, and updateContainer
                        // is asked to apply it.
                        val slot = controller.containerState
                        slot.container = fl
                        slot.updateContainer()
                        
                        controller.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    }
                } else {
                    for (next in items) {
                        val ad = next as NativeAdItem
                        ad.destroy()
                    }
                }
            }
            else -> {
                val message = p as String
                val controller: NativeAdController = owner
                // A failure from a stale load is ignored, so it cannot wipe an ad that a newer
                // load has shown.
                if (generation == controller.generation) {
                    controller.clearAd()
                }
            }
        }
    }
}
