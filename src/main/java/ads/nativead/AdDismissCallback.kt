/*
 * Handles the result of one ad load started for a registry entry, either a list of ads (kind 0) or
 * a string message (any other kind). Both branches act only while the registry is open, still maps
 * key to this very holder, and the holder is not yet consumed. When they act, they mark the holder
 * consumed and call onDismiss. When the checks fail, kind 0 destroys every ad it received so none
 * leak.
 */
package ads.nativead

import androidx.lifecycle.Lifecycle
import ads.admob.NativeAdItem
import ads.NativeAdLoader
import ads.core.AdItem
import content.AuthorState

class AdDismissCallback(
    private val owner: AdRegistry,
    private val key: AuthorState,
    private val holder: AdLoaderHolder,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val items = p as List<*>
                val registry: AdRegistry = owner
                // The identity check on holders[key] rejects results for a holder that has since
                // been replaced under the same key. isConsumed makes the first accepted result the
                // only one.
                if (!registry.closed &&
                    registry.holders[key] === holder &&
                    !holder.isConsumed &&
                    !registry.activity.isFinishing &&
                    !registry.activity.isDestroyed) {
                    
                    holder.isConsumed = true
                    // Only the first ad is kept. Any extras are destroyed right away, and an empty
                    // list leaves ad null.
                    holder.ad = items.firstOrNull() as AdItem?
                    for (next in items.drop(1)) {
                        val ad = next as NativeAdItem
                        ad.destroy()
                    }
                    
                    if (holder.ad != null) {
                        registry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                    }
                    
                    // With no ad to show, the loader is torn down as well.
                    if (holder.ad == null) {
                        (holder.loader as NativeAdLoader).destroyAd()
                    }
                    
                    registry.onDismiss.invoke()
                } else {
                    for (next in items) {
                        val ad = next as NativeAdItem
                        ad.destroy()
                    }
                }
            }
            else -> {
                val tag = p as String
                val registry: AdRegistry = owner
                // This path carries no ad, so it skips the activity checks. It only consumes the
                // holder, destroys the loader and signals dismissal.
                if (!registry.closed &&
                    registry.holders[key] === holder &&
                    !holder.isConsumed) {
                    holder.isConsumed = true
                    (holder.loader as NativeAdLoader).destroyAd()
                    registry.onDismiss.invoke()
                }
            }
        }
    }
}
