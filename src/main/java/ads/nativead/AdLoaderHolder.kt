/*
 * Pairs one ad loader with the ad it produced, a one-shot consumed flag and an optional container
 * view.
 */
package ads.nativead

import ads.core.AdItem
import ads.core.AdLoadable

class AdLoaderHolder(val loader: AdLoadable) {
    var ad: AdItem? = null
    var isConsumed: Boolean = false
    var view: AdContainerView? = null
}
