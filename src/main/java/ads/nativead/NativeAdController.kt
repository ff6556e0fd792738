/*
 * Owns the single detail-placement native ad for an activity and ties its cleanup to the given
 * Lifecycle. loadAd starts a load tagged with a new generation number, and AdLoadCallback later
 * installs the ad into containerState. setContainer and bind move the shown ad between host
 * FrameLayouts. clearAd releases the slot, the view, the ad and the loader, and runs automatically
 * on lifecycle destroy.
 */
package ads.nativead

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ads.admob.NativeAdItem
import ads.NativeAdLoader
import ads.core.AdItem
import ads.core.AdLoadable
import ads.core.AdPlacement

class NativeAdController(
    val activity: Activity,
    val lifecycle: Lifecycle
) : DefaultLifecycleObserver {
    /**
     * One loader is made per controller and is destroyed in clearAd, not only when a new load
     * starts.
     */
    val loader: AdLoadable = NativeAdLoader(AdPlacement.DETAIL)
    val containerState = AdSlot()
    var currentAd: AdItem? = null
    var adView: AdContainerView? = null
    /**
     * A load counter. AdLoadCallback compares it with its captured value and acts only when they
     * still match.
     */
    var generation: Int = 0

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Moving to a different frame empties and hides the old one first, so the ad never appears in
     * two rows. updateContainer runs even when the frame is unchanged.
     */
    fun setContainer(frameLayout: FrameLayout) {
        val currentContainer = containerState.view
        if (currentContainer !== frameLayout) {
            currentContainer?.removeAllViews()
            containerState.view?.visibility = android.view.View.GONE
            containerState.view = frameLayout
        }
        containerState.updateContainer()
    }

    /** Shows the ad in [frameLayout]; adapters pass their ad slot here as each row binds. */
    fun bind(frameLayout: FrameLayout) = setContainer(frameLayout)

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * The observer removes itself after cleanup, so the controller keeps no link to a destroyed
     * lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        clearAd()
        lifecycle.removeObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * Each step checks for null, so repeated calls are harmless. A second call only bumps
     * generation again and asks the loader to destroy once more.
     */
    fun clearAd() {
        // Invalidates callbacks of loads that are still running.
        generation++
        containerState.container = null
        containerState.view?.removeAllViews()
        containerState.view?.visibility = android.view.View.GONE
        containerState.view = null
        
        val container = adView
        if (container != null) {
            val nativeAdView = container.adView
            if (nativeAdView != null) container.removeView(nativeAdView)
            container.adView = null
            container.currentAd = null
            container.background = null
        }
        adView = null
        (currentAd as NativeAdItem?)?.destroy()
        currentAd = null
        (loader as NativeAdLoader).destroyAd()
    }

    fun loadAd(times: Int) {
        // Nothing is requested for a non-positive count or a finishing or destroyed activity.
        if (times <= 0) return
        val act = activity
        if (act.isFinishing || act.isDestroyed) return
        
        // Both callbacks capture the new value. For example, generation 4 becomes 5, and a later
        // clearAd making it 6 causes both callbacks to discard their results.
        generation++
        val gen = generation
        
        val onLoaded = AdLoadCallback(gen, this, 0)
        val onFailed = AdLoadCallback(gen, this, 1)
        
        (loader as NativeAdLoader).loadNativeAd(act, onLoaded, onFailed)
    }
}
